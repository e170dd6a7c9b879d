/*
 * Shows a list of past taxi bookings, each row collapsed or expanded. For each position,
 * onBindViewHolder passes that booking and the activity to the holder's bind, which fills in
 * addresses, fare, payment details, ratings and the three dialog buttons. It then sets a row click
 * that flips the booking's isExpanded flag and requests a rebind of that row. The expansion state
 * is stored on the Booking objects in the shared list rather than on the views, so it stays
 * correct when rows are recycled. The activity supplies localized strings and the fragment manager
 * used to show the receipt, rate and driver dialogs.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.fragments.DriverDialogFragment
import symevan.abudhabi.taxi.fragments.RateDialogFragment
import symevan.abudhabi.taxi.fragments.ReceiptDialogFragment
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Both arguments are nullable. A null list gives zero rows. A null activity leaves the
 * string-based texts null and makes the button clicks throw when they reach the fragment manager.
 */
class PreviousBookingsAdapter(
    private val context: AppCompatActivity?,
    private val prevBookings: ArrayList<Booking>?
) : RecyclerView.Adapter<PreviousBookingsAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {

        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_previous_booking, null)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        // The force-unwrap does not fail for a null list, because getItemCount reports zero rows
        // and no bind is requested.
        val booking = prevBookings!![position]
        holder.bind(booking, context)

        holder.itemView.setOnClickListener {
            // Toggle item expanded / collapsed
            booking.isExpanded = !booking.isExpanded
            // The rebind runs bind again, and bind reads the toggled flag to show or hide the
            // expandable section and switch the date format.
            notifyItemChanged(position)
        }

    }

    /**
     * A null list counts as an empty list.
     */
    override fun getItemCount(): Int = prevBookings?.size ?: 0

    /**
     * Each view is looked up once in init and kept on the holder, so later binds for other
     * bookings reuse the same references without searching the layout again.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var expandableLL: LinearLayout
        var bankNameTV: TextView
        var cardDetailsTV: TextView
        var pickUpAddressTV: TextView
        var dropOffAddressTV: TextView
        var dateTV: TextView
        var startTimeTV: TextView
        var endTimeTV: TextView
        var amountTV: MaterialTextView
        var jobNoTV: TextView
        var taxiNoTV: TextView
        var driverRatingsRB: AppCompatRatingBar
        var serviceRatingsRB: AppCompatRatingBar
        var rateBtn: MaterialButton
        var receiptBtn: Button
        var profileBtn: Button
        var ratingContainerLL: LinearLayout

        init {
            expandableLL = view.findViewById(R.id.previousExpandable_container)
            bankNameTV = view.findViewById(R.id.bank_text)
            cardDetailsTV = view.findViewById(R.id.cardNumber_text)
            pickUpAddressTV = view.findViewById(R.id.pickUpAddress_text)
            dropOffAddressTV = view.findViewById(R.id.dropOffAddress_text)
            dateTV = view.findViewById(R.id.rideDate_text)
            startTimeTV = view.findViewById(R.id.rideStartTime_text)
            endTimeTV = view.findViewById(R.id.rideEndTime_text)
            amountTV = view.findViewById(R.id.rideAmount_text)
            jobNoTV = view.findViewById(R.id.jobNumber_text)
            taxiNoTV = view.findViewById(R.id.taxiNumber_text)
            driverRatingsRB = view.findViewById(R.id.driverRate_ratingBar)
            serviceRatingsRB = view.findViewById(R.id.serviceRate_ratingBar)
            rateBtn = view.findViewById(R.id.rate_button)
            receiptBtn = view.findViewById(R.id.receipt_button)
            profileBtn = view.findViewById(R.id.profile_button)
            ratingContainerLL = view.findViewById(R.id.rating_container)
        }

        fun bind(booking: Booking, context: AppCompatActivity?) {

            with(itemView) {

                pickUpAddressTV.text = booking.pickLocation
                dropOffAddressTV.text = booking.dropLocation

                // totalFare may be null, in which case null is passed to the rounding helper. The
                // rounded value is inserted into the aed_msg template.
                val roundOffValue = UnitUtils.getRoundOffValue(booking.totalFare?.toDouble())
                amountTV.text = context?.getString(R.string.aed_msg, roundOffValue)
                taxiNoTV.text = booking.taxiNo
                // The pick-up and drop-off times must be present, because the force-unwrap throws
                // on a null time. Both times are formatted by the same GMT time helper.
                startTimeTV.text = UnitUtils.getTimeGMT(booking.pickUpTime?.toLong()!!)
                endTimeTV.text = UnitUtils.getTimeGMT(booking.dropOffTime?.toLong()!!)
                bankNameTV.text = booking.bankName

                // A missing or empty bookingFare shows the bare job number. Otherwise the fare
                // must parse as a whole number, or toInt throws. For example, "15" wraps jobNo in
                // booking_msg, while "0" shows it plain.
                if (booking.bookingFare.isNullOrEmpty()) {
                    jobNoTV.text = booking.jobNo
                } else {
                    val bookingFare = booking.bookingFare?.toInt()!!
                    if (bookingFare > 0) {
                        jobNoTV.text = String.format(
                            context?.getString(R.string.booking_msg).toString(), booking.jobNo
                        )
                    } else {
                        jobNoTV.text = booking.jobNo
                    }
                }

                // paymentMode 1 takes the cash branch. Any other value, including null, is treated
                // as a card payment.
                if (booking.paymentMode != null && booking.paymentMode == 1) {
                    amountTV.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_cash, 0, 0, 0
                    )
                    bankNameTV.visibility = View.GONE
                    cardDetailsTV.text = context?.getString(R.string.cash_txt)
                    // The icons are cleared explicitly because the holder may previously have
                    // shown a card booking whose brand icon would otherwise remain.
                    cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    amountTV.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_payment, 0, 0, 0
                    )
                    // Visibility is set in both directions because a recycled row may have been
                    // hidden by an earlier cash booking.
                    if (booking.bankName.isNullOrEmpty()) {
                        bankNameTV.visibility = View.GONE
                    } else {
                        bankNameTV.visibility = View.VISIBLE
                    }
                    if (booking.first4Digits.isNullOrEmpty()) {
                        cardDetailsTV.text = context?.getString(R.string.bankCard_txt)
                        cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        // With stored digits, the first and last four digits are inserted into the
                        // cardMask_msg template. Without them, the generic bank card text is shown
                        // and its icons are cleared.
                        cardDetailsTV.text = context?.getString(
                            R.string.cardMask_msg, booking.first4Digits, booking.last4Digits
                        )
                    }
                    // Matching is a case-insensitive substring test checked in order, so the first
                    // brand found wins; a card with no brand shows no brand icon.
                    val cardBrand = booking.cardBrand.orEmpty()
                    when {
                        cardBrand.contains("Samsung", ignoreCase = true) -> {
                            cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_samsung_pay, 0
                            )
                        }
                        cardBrand.contains("Apple", ignoreCase = true) -> {
                            cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_apple_pay, 0
                            )
                        }
                        cardBrand.contains("visa", ignoreCase = true) -> {
                            cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_visa, 0
                            )
                        }
                        cardBrand.contains("mastercard", ignoreCase = true) -> {
                            cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_mastercard, 0
                            )
                        }
                        cardBrand.isEmpty() -> {
                            cardDetailsTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                }

                // driverRatings must be non-null. If it contains the localized no-rating text
                // (ignoring case), the rate button is offered and the stars are hidden. Otherwise
                // both ratings are shown as stars.
                if (booking.driverRatings!!.contains(
                        context?.getString(R.string.noRating_txt).toString(), ignoreCase = true
                    )
                ) {
                    rateBtn.visibility = View.VISIBLE
                    ratingContainerLL.visibility = View.GONE
                } else {

                    // Both rating strings must parse as numbers; for example, "4" becomes 4.0
                    // stars. A null or non-numeric service rating throws here.
                    driverRatingsRB.rating = booking.driverRatings!!.toFloat()
                    serviceRatingsRB.rating = booking.serviceRatings!!.toFloat()

                    rateBtn.visibility = View.GONE
                    ratingContainerLL.visibility = View.VISIBLE
                }

                // The listeners are reassigned on every bind, so a recycled row opens the dialog
                // for its current booking and not a previous one.
                receiptBtn.setOnClickListener {
                    EventTrackingUtils.logEvent("view_receipt")
                    val sheetFragment = ReceiptDialogFragment.newInstance(booking)
                    // The tag passed to show is the dialog companion's string form.
                    sheetFragment.show(
                        context?.supportFragmentManager!!,
                        ReceiptDialogFragment.toString()
                    )
                }

                rateBtn.setOnClickListener {
                    // The rate dialog receives only the job ID as text, unlike the receipt and
                    // driver dialogs, which receive the whole booking.
                    val sheetFragment = RateDialogFragment.newInstance(booking.jobID.toString())
                    sheetFragment.show(
                        context?.supportFragmentManager!!,
                        RateDialogFragment.toString()
                    )
                }

                // A view_driver_profile event is logged before the driver dialog opens, just as
                // the receipt button logs view_receipt.
                profileBtn.setOnClickListener {
                    EventTrackingUtils.logEvent("view_driver_profile")
                    val sheetFragment = DriverDialogFragment.newInstance(booking)
                    sheetFragment.show(
                        context?.supportFragmentManager!!, DriverDialogFragment.toString()
                    )
                }

                /*
                 * Control the Expand/Collapse functionality
                 * */
                val isExpanded: Boolean = booking.isExpanded
                // Only the expanded state shows the extra section of the row.
                expandableLL.visibility = if (isExpanded) View.VISIBLE else View.GONE

                // Expanded rows show the date alone plus separate start and end times. Collapsed
                // rows put a combined date and time into dateTV and hide the two time views.
                if (isExpanded) {
                    dateTV.text = UnitUtils.getDateInFormat(booking.pickUpTime?.toLong()!!)
                    startTimeTV.visibility = View.VISIBLE
                    endTimeTV.visibility = View.VISIBLE
                } else {
                    // The pick-up time must be non-null here as well, since it is force-unwrapped
                    // again for the collapsed format.
                    dateTV.text = UnitUtils.getDateTimeGMT(booking.pickUpTime?.toLong()!!)
                    startTimeTV.visibility = View.GONE
                    endTimeTV.visibility = View.GONE
                }

            }

        }

    }
}
