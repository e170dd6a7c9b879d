/*
 * Shows a list of previous bookings so one can be picked as the ride that a complaint or
 * lost-and-found report refers to. The list, and a flag choosing between the two report screens,
 * come in through the arguments built by newInstance. Picking a row, or pressing the button for
 * another ride, dismisses this dialog and adds the matching report fragment to
 * R.id.holder_container. The report gets the picked booking if there is one and none otherwise.
 * The fragment found under the tag of ComplaintFragment or LostNFoundFragment is set as its
 * target.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.SelectRideAdapter
import symevan.abudhabi.taxi.databinding.FragmentPreviousRidesDialogFragmnetBinding
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.FragmentUtils

/**
 * Manages and shows previous completed rides so one of previous rides details could be used
 * for [RegisterComplaint] and [RegisterLostNFoundFragment]
 */
class SelectRideDialogFragment : BaseDialogFragment() {
    /**
     * Filled only from the arguments in onCreate; this empty list is replaced there.
     */
    private var previousBookings = ArrayList<Booking>()
    /**
     * True routes the selection to RegisterComplaint, false to RegisterLostNFoundFragment.
     */
    private var isComplaint = false

    private var _binding: FragmentPreviousRidesDialogFragmnetBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // Both reads expect the Bundle from newInstance. A missing list fails the cast to a
        // non-null ArrayList, and a missing Bundle fails the !!.
        previousBookings = arguments?.getSerializable(RIDES) as ArrayList<Booking>
        isComplaint = arguments?.getBoolean(COMPLAIN)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentPreviousRidesDialogFragmnetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeSelectRideImage.setOnClickListener { dismiss() }

        binding.selectRideList.layoutManager = LinearLayoutManager(context)
        binding.selectRideList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The adapter calls back with the tapped booking. The dialog is dismissed first, then the
        // report screen is created through newInstance with that booking.
        binding.selectRideList.adapter = SelectRideAdapter(previousBookings) { booking ->
            dismiss()
            if (isComplaint) {
                val registerComplaint = RegisterComplaint.newInstance(booking)
                // The target is looked up using the ComplaintFragment class name as the tag, so it
                // is null if no fragment was added under that tag. The request code passed is -1.
                registerComplaint.setTargetFragment(activity?.supportFragmentManager?.findFragmentByTag(ComplaintFragment::class.java.name), -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, registerComplaint, FragmentUtils.ANIMATION.SHOW)
            } else {
                val registerLostNFoundFragment = RegisterLostNFoundFragment.newInstance(booking)
                registerLostNFoundFragment.setTargetFragment(activity?.supportFragmentManager?.findFragmentByTag(LostNFoundFragment::class.java.name), -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, registerLostNFoundFragment, FragmentUtils.ANIMATION.SHOW)
            }
        }

        // Same routing as a row tap, but the report fragment is built with its no-argument
        // constructor, so no booking is passed.
        binding.otherRideButton.setOnClickListener {
            dismiss()
            if (isComplaint) {
                val registerComplaint = RegisterComplaint()
                registerComplaint.setTargetFragment(activity?.supportFragmentManager?.findFragmentByTag(ComplaintFragment::class.java.name), -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, registerComplaint, FragmentUtils.ANIMATION.SHOW)
            } else {
                val registerLostNFoundFragment = RegisterLostNFoundFragment()
                registerLostNFoundFragment.setTargetFragment(activity?.supportFragmentManager?.findFragmentByTag(LostNFoundFragment::class.java.name), -1)
                FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, registerLostNFoundFragment, FragmentUtils.ANIMATION.SHOW)
            }
        }
    }

    companion object {
        /**
         * Returns new instance of [SelectRideDialogFragment]
         *
         * @param previousBookings Old rides list
         * @param isComplaint [isComplaint] is true if Select Ride is used to
         * register complaint else used for Lost and found
         *
         */
        @JvmStatic
        fun newInstance(previousBookings: ArrayList<Booking>, isComplaint: Boolean):
                SelectRideDialogFragment {
            val args = Bundle()
            val fragment = SelectRideDialogFragment()
            // Stored as Serializable, so onCreate reads it back and casts it to
            // ArrayList<Booking>.
            args.putSerializable(RIDES, previousBookings)
            args.putBoolean(COMPLAIN, isComplaint)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Constants used in [SelectRideDialogFragment]
 *
 */
private const val RIDES = "RIDES"
private const val COMPLAIN = "COMPLAIN"
