/*
 * Dialog for booking a ride later: the user picks a time and a number of taxis, and the date
 * button opens SelectDateDialogFragment with those choices plus the place and taxi type.
 * newInstance stores the place and taxi type as arguments, and onCreate reads them back.
 * onViewCreated presets the time picker to 21 minutes ahead and keeps the hour and minute fields
 * in step with it. The booking listener is forwarded to the date dialog only if it was set before
 * the button is tapped.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import symevan.abudhabi.taxi.databinding.FragmentRideLaterDialogBinding
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.models.Place

private const val TAXI_TYPE = "TAXI_TYPE"
private const val PLACE = "PLACE"

class RideLaterDialogFragment : BaseDialogFragment() {

    private var place: Place? = null
    private var taxiType: Int = 0
    /**
     * Hour in 24-hour form (0 to 23), even though the picker shows a 12-hour clock.
     */
    private var hour: Int = 0
    private var minute: Int = 0
    private var advanceBookingListener: OnAdvanceBookingListener? = null
    private var _binding: FragmentRideLaterDialogBinding? = null

    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(place: Place, taxiType: Int) =
            RideLaterDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(TAXI_TYPE, taxiType)
                    // Place must be Serializable to go into the Bundle.
                    putSerializable(PLACE, place)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)

        arguments?.let {
            // taxiType falls back to 0 when the argument is missing.
            place = it.getSerializable(PLACE) as Place?
            taxiType = it.getInt(TAXI_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRideLaterDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeRideLaterImage.setOnClickListener {
            dismiss()
        }

        binding.selectDateButton.setOnClickListener {
            // place!! requires creation through newInstance, and a taxi-count radio button must be
            // checked with a numeric label, such as "2" read as 2.
            val selectDateDialogFragment =
                SelectDateDialogFragment.newInstance(hour, minute, place!!, taxiType, (view.findViewById<View>(binding.noOfTaxisContainer.checkedRadioButtonId) as RadioButton).text.toString().toInt())

            // The listener is a plain field rather than an argument, so it must be set again after
            // the dialog is recreated.
            advanceBookingListener?.let { onAdvanceBookingListener ->
                selectDateDialogFragment.setOnAdvanceBookingListener(onAdvanceBookingListener)
            }

            activity?.let {
                val fm = it.supportFragmentManager

                fm?.let {
                    selectDateDialogFragment.show(it, selectDateDialogFragment.toString())
                }
            }

        }

        // Preselect a time 21 minutes from now
        val currentTime = Calendar.getInstance()
        // Calendar carries into the hour and day, so 23:50 becomes 0:11 the next day.
        currentTime.add(Calendar.MINUTE, 21)
        hour = currentTime.get(Calendar.HOUR_OF_DAY)
        minute = currentTime.get(Calendar.MINUTE)

        binding.rideLaterTimePicker.setIs24HourView(false)

        // The hour and minute setters exist from API 23; older versions use currentHour and
        // currentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.rideLaterTimePicker.hour = hour
            binding.rideLaterTimePicker.minute = minute
        }
        else {
            binding.rideLaterTimePicker.currentHour = hour
            binding.rideLaterTimePicker.currentMinute = minute
        }

        // Any change the user makes replaces the preset values sent by the date button.
        binding.rideLaterTimePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            this.hour = hourOfDay
            this.minute = minute
        }
    }

    fun setOnAdvanceBookingListener(onAdvanceBookingListener: OnAdvanceBookingListener) {
        this.advanceBookingListener = onAdvanceBookingListener
    }
}
