/*
 * Shows a dialog for picking a date and time, then acts on the choice in one of three ways,
 * depending on the arguments it was created with. It can reschedule an existing booking through
 * NetworkManager, confirm a new advance booking through a listener, or hand the chosen time back
 * to its target fragment. onCreate reads the arguments, and onViewCreated picks and displays the
 * starting time. The picker callbacks onDateSet and onTimeSet write the shared year, month, day,
 * hour and minute fields. The change button builds the final timestamp in seconds from those
 * fields, so the pickers must write them before it is pressed.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.AdvanceBookingAdapter
import symevan.abudhabi.taxi.databinding.FragmentRescheduleDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Bundle keys for the newInstance arguments. onCreate reads each key only when it is present, so
 * an absent key leaves the field at its default.
 */
private const val BOOKING = "BookStatus"

private const val PLACE = "PLACE"
private const val TAXI_TYPE = "TAXI_TYPE"
private const val CURRENT_MAX_DAY = "CURRENT_MAX_DAY"
private const val CURRENT_DATE = "CURRENT_DATE"
private const val TITLE = "TITLE"

/**
 * Acts as its own date and time listener, so both picker dialogs report back into the same fields.
 */
class RescheduleDialogFragment : BaseDialogFragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private var _binding: FragmentRescheduleDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var booking: Booking? = null
    private var place: Place? = null
    private var taxiType: Int = 0
    /**
     * Epoch seconds, where zero means unset. A positive value becomes the starting time and also
     * the lower bound for picked dates and times.
     */
    private var currentDate = 0.toLong()
    /**
     * When true, the date picker offers only dates up to today.
     */
    private var currentDateAsMax: Boolean = false
    private var title: String? = null

    /**
     * Pending selection shared by the pickers and the change button. Month is zero-based, as in
     * Calendar.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0

    /**
     * Stays null until setOnAdvanceBookingListener is called. While null, a confirmed advance
     * booking notifies nobody.
     */
    private var advanceBookingListener: OnAdvanceBookingListener? = null

    /**
     * Tells the picker helpers whether to open the date dialog or the time dialog.
     */
    enum class DATE_TIME {
        DATE,
        TIME
    }

    companion object {
        /**
         * Each factory stores only its own keys, and the keys present decide the mode in
         * onViewCreated. A booking means reschedule, a place means a new advance booking, and
         * anything else returns the time to the target fragment.
         */
        @JvmStatic
        fun newInstance(booking: Booking, title: String) =
            RescheduleDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BOOKING, booking)
                    putString(TITLE, title)
                }
            }

        @JvmStatic
        fun newInstance(title: String) =
            RescheduleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                }
            }

        @JvmStatic
        fun newInstance(title: String, currentDateAsMax: Boolean) =
            RescheduleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putBoolean(CURRENT_MAX_DAY, currentDateAsMax)
                }
            }

        @JvmStatic
        fun newInstance(title: String, currentDate: Long) =
            RescheduleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putLong(CURRENT_DATE, currentDate)
                }
            }

        @JvmStatic
        fun newInstance(place: Place, title: String, taxiType: Int) =
            RescheduleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putInt(TAXI_TYPE, taxiType)
                    putSerializable(PLACE, place)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The containsKey checks keep the defaults, such as zero for currentDate, when a
            // factory did not supply that key.
            if (it.containsKey(BOOKING)) booking = it.getSerializable(BOOKING) as Booking?
            if (it.containsKey(PLACE)) place = it.getSerializable(PLACE) as Place?
            if (it.containsKey(TAXI_TYPE)) taxiType = it.getInt(TAXI_TYPE)
            if (it.containsKey(CURRENT_MAX_DAY)) currentDateAsMax = it.getBoolean(CURRENT_MAX_DAY)
            if (it.containsKey(CURRENT_DATE)) currentDate = it.getLong(CURRENT_DATE)
            title = it.getString(TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRescheduleDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.advanceBookingTitleText.text = title
        // The prompt under the title is chosen by comparing the title with the pickup and drop-off
        // strings, with a generic prompt otherwise.
        when {
            title?.equals(getString(R.string.pickUpInfo_txt))!! -> binding.chooseDateText.text = getString(R.string.choosePickUp_msg)
            title?.equals(getString(R.string.dropOffInfo_txt))!! -> binding.chooseDateText.text = getString(R.string.chooseDropOff_msg)
            else -> binding.chooseDateText.text = getString(R.string.chooseDate_msg)
        }

        // The fields start at the present moment and are overwritten below from the timestamp
        // actually shown.
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DATE)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)

        binding.totalTaxisContainer.visibility = View.GONE
        // Starting time in seconds, where the first match wins: the booking's pickup time, then a
        // positive currentDate, then the place case, else now. Only the place case shows the taxi
        // count choice.
        var currentDateStamp =
            booking?.run { whenToPickup!!.toLong() } ?: if (currentDate > 0) currentDate else {
                if (place != null) {
                    // New advance bookings default to 21 minutes from now
                    calendar.add(Calendar.MINUTE, 21)
                    binding.totalTaxisContainer.visibility = View.VISIBLE
                    calendar.time.time / 1000
                } else {
                    Calendar.getInstance().time.time / 1000
                }
            }
        binding.dateText.text = SpannableStringBuilder(UnitUtils.getDate(currentDateStamp))
        binding.timeText.text = SpannableStringBuilder(UnitUtils.getTime(currentDateStamp))

        // Converted to milliseconds so the same calendar can split it into the shared fields.
        // Without this, pressing the button unchanged would use the present moment rather than the
        // time shown.
        currentDateStamp *= 1000
        calendar.timeInMillis = currentDateStamp
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DATE)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)

        binding.changeBookingButton.setOnClickListener {
            // set leaves seconds and milliseconds as the calendar last held them. Dividing by 1000
            // then gives the seconds value passed on below.
            calendar.set(year, month, day, hour, minute)
            val timeStamp = calendar.time.time / 1000
            when {
                booking != null -> {
                    // For example, at 10:00 a pickup of 10:29 is refused with an alert and nothing
                    // is sent, while 10:30 goes to rescheduleBooking.
                    when {
                        // A rescheduled pickup must be at least 30 minutes ahead
                        timeStamp < (System.currentTimeMillis() + 30 * 60 * 1000) / 1000 -> {
                            AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.advanceBookingDateTimeError_msg), getString(R.string.ok_txt), false)
                        }
                        else -> rescheduleBooking(timeStamp)
                    }
                }
                place != null -> {
                    // The checked radio button's label becomes the taxi count and is later parsed
                    // with toInt, so the labels must be plain numbers.
                    val radioId = binding.noOfTaxisContainer.checkedRadioButtonId
                    val noOfTaxisRadio = view.findViewById<RadioButton>(radioId)
                    advanceBooking(timeStamp, noOfTaxisRadio.text.toString())
                }
                else -> getSelectedDateTime(timeStamp)
            }
        }

        binding.closeRescheduleImage.setOnClickListener { dismiss() }

        // The shown date text is parsed back into seconds to seed the picker. The mode flags set
        // its range, with currentDateAsMax checked first.
        binding.dateContainer.setOnClickListener {
            when {
                currentDateAsMax -> setMaxDateAsCurrentDate(UnitUtils.getDate(binding.dateText.text.toString()), DATE_TIME.DATE)
                currentDate > 0 -> setMinDateAsCurrentDate(UnitUtils.getDate(binding.dateText.text.toString()), DATE_TIME.DATE)
                else -> setSpecificDateTime(UnitUtils.getDate(binding.dateText.text.toString()), DATE_TIME.DATE)
            }
        }

        binding.timeContainer.setOnClickListener {
            setSpecificDateTime(UnitUtils.getTime(binding.timeText.text.toString()), DATE_TIME.TIME)
        }
    }

    /**
     * Puts the timestamp in seconds into the hosting activity's intent under DATE. It then
     * delivers that intent straight to the target fragment's onActivityResult with the stored
     * request code. With no target fragment, the dialog only closes.
     */
    private fun getSelectedDateTime(timeStamp: Long) {
        val intentForResult = activity?.intent
        intentForResult?.putExtra("DATE", timeStamp)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intentForResult)
        dialog?.dismiss()
    }

    /**
     * Logs the event, then asks for confirmation. Any button other than the negative one passes
     * the timestamp as a string and the parsed taxi count to the listener. The alert is dismissed
     * either way, and this dialog stays open.
     */
    private fun advanceBooking(timeStamp: Long, totalTaxis: String) {
        EventTrackingUtils.logAdvanceBooking(place?.address.toString(), MapUtils.getTaxiType(taxiType.toString()).titleEn.toString())
        AlertUtils.showAlert(requireActivity(), getString(R.string.advanceBookingConfirmed_msg, UnitUtils.getDateTime(timeStamp)), getString(R.string.confirm_txt), getString(R.string.edit_txt)) { dialog, which ->
            if (which != DialogInterface.BUTTON_NEGATIVE) advanceBookingListener?.onAdvanceBooking(timeStamp.toString(), totalTaxis.toInt())
            dialog.dismiss()
        }
    }

    /**
     * The callbacks check isAdded in case the reply comes after the dialog has gone.
     * dismissAllowingStateLoss lets the dialog close even after state has been saved.
     */
    private fun rescheduleBooking(timeStamp: Long) {
        EventTrackingUtils.logEvent("reschedule_advance")
        NetworkManager.instance.rescheduleBooking(booking?.jobNo!!, timeStamp, object : NetworkCallbackListener {
            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return

                when {
                    networkError -> AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.networkError_msg), getString(R.string.ok_txt), false)
                    else -> AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                }
                // After a failure the alert appears on the activity and this dialog closes, so the
                // user must reopen it to try again.
                dismissAllowingStateLoss()
            }

            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return

                // Success is reported with AdvanceBookingAdapter.RESCHEDULE as the request code
                // rather than targetRequestCode.
                targetFragment?.onActivityResult(AdvanceBookingAdapter.RESCHEDULE, Activity.RESULT_OK, activity?.intent)
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Default picker. The date range starts from today's day and month, but in the year of the
     * shown date, and runs to one month later less a day. For example, with 5 June shown and today
     * 3 June, the range is 3 June to 2 July. The time branch seeds the clock from the shown time.
     */
    private fun setSpecificDateTime(datetime: Long?, type: DATE_TIME) {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)

        // If parsing gives null, the calendar stays at now and the picker opens there.
        if (datetime != null) calendar.timeInMillis = datetime * 1000

        if (type == DATE_TIME.DATE) {
            year = calendar.get(Calendar.YEAR)
            this.month = calendar.get(Calendar.MONTH)
            this.day = calendar.get(Calendar.DATE)
            val datePickerDialog = DatePickerDialog(requireContext(), this, year, this.month, this.day)
            datePickerDialog.datePicker.minDate = UnitUtils.getDate(year, month, day)
            datePickerDialog.datePicker.maxDate = UnitUtils.getDate(year, month + 1, day - 1)
            datePickerDialog.show()
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            TimePickerDialog(context, this, hour, this.minute, false).show()
        }
    }

    /**
     * Used when currentDateAsMax is set. Its time branch matches the one in setSpecificDateTime.
     */
    private fun setMaxDateAsCurrentDate(datetime: Long?, type: DATE_TIME) {
        val calendar = Calendar.getInstance()
        if (datetime != null) calendar.timeInMillis = datetime * 1000
        if (type == DATE_TIME.DATE) {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DATE)
            // These locals hold today, whatever date is shown.
            val today = Calendar.getInstance()
            val day = today.get(Calendar.DAY_OF_MONTH)
            val month = today.get(Calendar.MONTH)
            val datePickerDialog = DatePickerDialog(requireContext(), this, year, this.month, this.day)
            // Range runs from one month and one day before today up to today. For example, from
            // 10 March it is 9 February to 10 March.
            datePickerDialog.datePicker.minDate = UnitUtils.getDate(today.get(Calendar.YEAR), month - 1, day - 1)
            datePickerDialog.datePicker.maxDate = UnitUtils.getDate(today.get(Calendar.YEAR), month, day)
            datePickerDialog.show()
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            TimePickerDialog(requireContext(), this, hour, this.minute, false).show()
        }
    }

    /**
     * Used when a positive currentDate was given. The picker opens at the shown date but is
     * bounded from currentDate's day. For example, a currentDate on 10 March gives a range of 10
     * March to 9 April.
     */
    private fun setMinDateAsCurrentDate(datetime: Long?, type: DATE_TIME) {
        val calendar = Calendar.getInstance()
        if (datetime != null) calendar.timeInMillis = datetime * 1000
        if (type == DATE_TIME.DATE) {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DATE)
            // These locals hold currentDate, whatever date is shown.
            val start = Calendar.getInstance().apply { timeInMillis = currentDate * 1000 }
            val day = start.get(Calendar.DAY_OF_MONTH)
            val month = start.get(Calendar.MONTH)
            val datePickerDialog = DatePickerDialog(requireContext(), this, year, this.month, this.day)
            // Range runs from currentDate's day to one month later less a day.
            datePickerDialog.datePicker.minDate = UnitUtils.getDate(start.get(Calendar.YEAR), month, day)
            datePickerDialog.datePicker.maxDate = UnitUtils.getDate(start.get(Calendar.YEAR), month + 1, day - 1)
            datePickerDialog.show()
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            TimePickerDialog(context, this, hour, minute, false).show()
        }
    }

    /**
     * Writes the picked date into the shared fields and leaves hour and minute as they were.
     * isAdded skips a callback that arrives after the fragment has left.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        if (!isAdded) return

        val timeStamp = UnitUtils.getDate(year, month, day)
        this.year = year
        this.month = month
        this.day = day
        // The three-argument getDate result is in milliseconds, since it also feeds the pickers'
        // min and max dates. It is divided by 1000 for the seconds-based formatter.
        binding.dateText.text = SpannableStringBuilder(UnitUtils.getDate(timeStamp / 1000))
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        if (!isAdded) return

        val time = UnitUtils.getTime(hour, minute)
        // Only dialogs given a positive currentDate reject a time earlier than it. Hour and minute
        // are stored only when accepted.
        if (currentDate > 0 && UnitUtils.getTimeStamp(year, month, day, hour, minute) < currentDate) {
            // For example, with currentDate at 14:00 on the selected day, picking 13:30 lands
            // here, so the earlier hour, minute and shown time remain.
            AlertUtils.showAlert((activity as AppCompatActivity), getString(R.string.wrongTime_msg), getString(R.string.ok_txt), false)
        } else {
            this.hour = hour
            this.minute = minute
            binding.timeText.text = time
        }
    }

    /**
     * Must be set before the user confirms, because advanceBooking calls only the listener held at
     * that moment.
     */
    fun setOnAdvanceBookingListener(onAdvanceBookingListener: OnAdvanceBookingListener) {
        this.advanceBookingListener = onAdvanceBookingListener
    }
}
