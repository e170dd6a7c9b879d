/*
 * Lets the user pick one or more calendar days on which to repeat a ride at a fixed hour and
 * minute, and hands the chosen pickup times back through an OnAdvanceBookingListener. The ride
 * parameters arrive in the arguments Bundle built by newInstance and are read in onCreate.
 * onViewCreated then bounds the calendar to about one month, starts an asynchronous fetch of
 * existing advance bookings and fills the time and taxi-count labels. When bookings arrive, days
 * that already hold a ride within TIME_RANGE minutes of the chosen time are disabled. Confirming
 * turns the selected days into epoch-second timestamps and, once an alert is answered, passes them
 * to the listener.
 */
package symevan.abudhabi.taxi.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentSelectDateDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.QueryUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Manages selection of one or more dates for placing advance bookings
 *
 */
class SelectDateDialogFragment : BaseDialogFragment() {

    /**
     * Chosen ride time, copied from the arguments. Every selected day is given this hour of day
     * and minute, and it drives both the minimum-date check and the disabled-day check.
     */
    private var hour: Int = 0
    private var minute: Int = 0
    /**
     * Current date
     */
    private var year: Int = 0
    /**
     * Zero-based Calendar.MONTH of today, refreshed in both setMinAndMaxDates and
     * setMinDateAsCurrentDate.
     */
    private var month: Int = 0
    private var day: Int = 0

    private var place: Place? = null
    private var taxiType: Int = 0
    /**
     * Receives the comma-separated timestamps and the taxi count. If it is never set, confirming
     * still shows the alert but nothing is delivered.
     */
    private var advanceBookingListener: OnAdvanceBookingListener? = null
    /**
     * Overwritten in onCreate, where Bundle.getInt yields 0 rather than this default if the key is
     * absent.
     */
    private var noOfTaxis: Int = 1

    private var _binding: FragmentSelectDateDialogBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // The !! reads expect the arguments Bundle from newInstance; a fragment created any other
        // way throws here.
        hour = arguments!!.getInt(HOUR_RIDE)
        minute = arguments!!.getInt(MINUTE_RIDE)
        place = arguments!!.getSerializable(PLACE) as Place?
        taxiType = arguments!!.getInt(TAXI_TYPE)
        noOfTaxis = arguments!!.getInt(NO_OF_TAXIS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentSelectDateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calendar bounds are set before bookings are fetched. The fetch answers later on its
        // callback, so disabled days are applied after the view is already shown.
        setMinAndMaxDates()
        getAdvanceBookings()
        setSelectedTime()
        binding.closeSelectDateImage.setOnClickListener { dismiss() }

        binding.selectTimeButton.setOnClickListener { dismiss() }

        binding.confirmButton.setOnClickListener { getSelectedDates() }
    }

    /**
     * Sets the current date as min date for the calendar
     */
    private fun setMinAndMaxDates() {
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        // Takes the selected time today, less TIME_RANGE minutes, and compares it with now in
        // seconds. Example: ride at 10:00 and now 09:30 gives 09:40 > 09:30, so today stays
        // selectable (offset 0). At 09:45 it does not, so the first selectable day moves to
        // tomorrow (offset 1).
        val currentTimeStamp = UnitUtils.getTimeStamp(year, month, day, hour, minute) - (TIME_RANGE * 60)
        val currentTime = calendar.timeInMillis/1000
        if(currentTimeStamp > currentTime) {
            setMinDateAsCurrentDate(0)
        } else {
            setMinDateAsCurrentDate(1)
        }
    }

    /**
     * Shows selected time on screen
     */
    private fun setSelectedTime() {
        binding.timeTextView.text = UnitUtils.getTime(hour, minute)
        binding.totalTaxisTextView.text = noOfTaxis.toString()
    }

    fun setOnAdvanceBookingListener(onAdvanceBookingListener: OnAdvanceBookingListener) {
        advanceBookingListener = onAdvanceBookingListener
    }
    /**
     * Gets all selected dates and returns on [advanceBookingListener]
     */
    private fun getSelectedDates() {
        // Each selected Calendar is stamped with the ride hour and minute. Formatted date-times
        // already seen are skipped, so the newline-joined display text and the comma-joined
        // epoch-second list stay in step without repeats.
        val dates = binding.recurringCalendarView.selectedDates
        val dateList = HashSet<String>()
        var timeStamp = ""
        var dateFormat = ""
        for (date in dates) {
            date.set(Calendar.HOUR_OF_DAY, hour)
            date.set(Calendar.MINUTE, minute)
            val dateTime = UnitUtils.getDateTime(date.timeInMillis / 1000)
            if (!dateList.contains(dateTime)) {
                dateList.add(dateTime)
                dateFormat = QueryUtils.appendWithNewLine(dateFormat, dateTime).toString()
                timeStamp = QueryUtils.appendWithComma(timeStamp, (date.timeInMillis / 1000).toString()).toString()
            }
        }
        if (dateList.isNotEmpty()) {
            // Logged as soon as valid dates exist, before the user answers the confirmation alert.
            EventTrackingUtils.logAdvanceBooking(place?.address.toString(),
                MapUtils.getTaxiType(taxiType.toString()).titleEn.toString())
            AlertUtils.showAlert(requireActivity(), getString(R.string.advanceBookingConfirmed_msg, dateFormat),
                getString(R.string.confirm_txt), getString(R.string.edit_txt))
            { dialog, which ->
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    advanceBookingListener?.onAdvanceBooking(timeStamp, noOfTaxis)
                }
                dialog.dismiss()
            }
        } else {
            // No day selected: an error alert is shown and the listener is not called.
            AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.dateError_msg), getString(R.string.ok_txt),false)
        }
    }

    /**
     * Sets minimum date as current date of Gregorian calendar
     */
    private fun setMinDateAsCurrentDate(minimumDay: Int) {
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        // Shadows the day field. Calendar is lenient, so a day of 0 rolls back into the previous
        // month. Example on 15 March: offset 1 gives a minimum of 15 March and a maximum of 14
        // April, while offset 0 gives 14 March and 13 April.
        val day: Int =
            calendar.get(Calendar.DAY_OF_MONTH) - 1 + minimumDay // 1 day before current date would be added

        val curMonth: Int =
            calendar.get(Calendar.MONTH)

        val minDate = Calendar.getInstance()
        minDate[year, curMonth] = day

        val maxDate = Calendar.getInstance()
        // A curMonth of 11 (December) plus one rolls over to January of the next year under the
        // lenient Calendar.
        maxDate[year, curMonth + 1] = day-1 // extending for one month

        binding.recurringCalendarView.setMinimumDate(minDate)
        binding.recurringCalendarView.setMaximumDate(maxDate)
    }

    /**
     * Gets advance bookings for all days
     */
    private fun getAdvanceBookings() {
        var advanceBookings: ArrayList<Booking>? = null
        showProgress()
        NetworkManager.getInstance().getAdvanceBookings(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // The response can arrive after the dialog is gone. Returning early keeps binding,
                // which is null after onDestroyView, from being touched.
                if (!isAdded) {
                    return
                }
                advanceBookings = symeVanResponse.data?.bookings as ArrayList<Booking>
                hideProgress()
                checkForPreviousBookings(advanceBookings!!)
            }

            // On failure no day is disabled, and the calendar stays selectable within its bounds.
            override fun onFailure(networkError: Boolean) {
                if (!isAdded) {
                    return
                }
                hideProgress()
            }

        })
    }

    /**
     * Disables the days that already have a booking within [TIME_RANGE] minutes of the selected time
     */
    private fun checkForPreviousBookings(advanceBookings: ArrayList<Booking>) {
        val list = ArrayList<Calendar>()
        list.clear()
        for (booking in advanceBookings) {
            // Bookings without a pickup time are skipped.
            booking.whenToPickup?.toLong()?.let { whenToPickup ->
                val calendarTime = UnitUtils.getDateAndTime(whenToPickup)
                val calendar = Calendar.getInstance()
                calendar.time = calendarTime

                // Places the ride's hour and minute on the booking's own date, so only a clash on
                // that same day counts.
                val currentTimeStamp = UnitUtils.getTimeStamp(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], hour, minute)
                // A clash means the chosen time lies strictly within TIME_RANGE minutes of the
                // booked pickup. With a 10:00 booking, 09:40 and 10:20 pass, while 09:41 through
                // 10:19 disable the day.
                val isCurrentRideAlreadyExist: Boolean = (whenToPickup - (TIME_RANGE * 60)+1) <= currentTimeStamp && currentTimeStamp < whenToPickup + (TIME_RANGE * 60)
                if(isCurrentRideAlreadyExist)
                    list.add(calendar)
            }
        }
        binding.recurringCalendarView.setDisabledDays(list)
    }

    companion object {
        /**
         * Creates new instance of [SelectDateDialogFragment]
         */
        fun newInstance(hour: Int, min: Int, place: Place, taxiType: Int, noOfTaxis:Int): SelectDateDialogFragment {
            // The keys written here must match those read in onCreate.
            val args = Bundle()
            val fragment = SelectDateDialogFragment()
            args.putInt(HOUR_RIDE, hour)
            args.putInt(MINUTE_RIDE, min)
            args.putInt(TAXI_TYPE, taxiType)
            args.putInt(NO_OF_TAXIS,noOfTaxis)
            args.putSerializable(PLACE, place)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Constants used in [SelectDateDialogFragment]
 *
 */
private const val HOUR_RIDE = "hour_ride"
private const val MINUTE_RIDE = "minute_ride"
private const val NO_OF_TAXIS = "no_of_taxis"
private const val PLACE = "PLACE"
private const val TAXI_TYPE = "TAXI_TYPE"
/**
 * Multiplied by 60 wherever it is compared with timestamps, so it is applied as seconds there.
 */
private const val TIME_RANGE: Int = 20 // 20 minutes time Slot for 1 Ride
