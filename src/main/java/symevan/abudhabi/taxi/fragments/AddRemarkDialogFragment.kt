/*
 * A dialog that takes an optional remark before a booking is confirmed and offers saved notes as
 * suggestions. newInstance stores whether this is an advance booking, and onCreate reads it back.
 * The continue button keeps a non-blank remark through SharedPreferenceManager, then passes the
 * flag and the remark text to OnBookingConfirmListener if one is set.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentAddRemarkDialogBinding
import symevan.abudhabi.taxi.listeners.OnBookingConfirmListener
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.utils.DeviceUtils

private const val ADVANCE_BOOKING = "advance_booking"

class AddRemarkDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentAddRemarkDialogBinding? = null
    private val binding
        get() = _binding!!

    //Parameters
    private var isAdvanceBooking: Boolean = false

    //Interface
    private var onBookingConfirmListener: OnBookingConfirmListener? = null

    companion object {
        fun newInstance(isAdvanceBooking: Boolean): AddRemarkDialogFragment {
            val args = Bundle().apply {
                putBoolean(ADVANCE_BOOKING, isAdvanceBooking)
            }

            return AddRemarkDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing.
        isAdvanceBooking = arguments?.get(ADVANCE_BOOKING) as Boolean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAddRemarkDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueBookingButton.setOnClickListener {
            // Only a non-blank remark is stored, but the listener always gets the raw text, even
            // when it is empty.
            if (binding.remarkInput.text.trim().isNotEmpty()) {
                SharedPreferenceManager.getInstance()
                    .saveNotes(binding.remarkInput.text.toString())
            }
            onBookingConfirmListener?.onBookingConfirmed(
                isAdvanceBooking,
                binding.remarkInput.text.toString()
            )
            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.remarkInput)
            dismiss()
        }

        binding.closeRemarkImage.setOnClickListener {
            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.remarkInput)
            dismiss()
        }

        // Suggestions are limited to the first three loaded notes, so five stored notes show only
        // the first three. When loadNotes yields null, no adapter is attached.
        val notes = SharedPreferenceManager.getInstance().loadNotes()

        var notesArr: Array<String>? = notes?.toTypedArray()

        notesArr?.let {
            if (it.size > 3) {
                notesArr = it.take(3).toTypedArray()
            }
            // Each suggestion is rendered in category_text inside the row_category layout.
            val adapter = ArrayAdapter(requireContext(), R.layout.row_category, R.id.category_text, notesArr!!)
            binding.remarkInput.setAdapter(adapter)
        }

    }

    /**
     * The listener is optional; without one, continue still saves the remark and dismisses.
     */
    fun setOnBookingListener(onBookingConfirmListener: OnBookingConfirmListener) {
        this.onBookingConfirmListener = onBookingConfirmListener
    }
}
