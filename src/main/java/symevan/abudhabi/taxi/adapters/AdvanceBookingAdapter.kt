/*
 * Shows advance taxi bookings as RecyclerView rows. Each row is filled by CustomViewHolder.bind,
 * which sets the texts and wires the cancel, reschedule, call, WhatsApp, share and track actions.
 * A booking with no taxi number can be expanded or collapsed. The expanded state is kept in
 * Booking.isExpanded: onBindViewHolder's click handler flips it and calls notifyItemChanged, and
 * bind then reads it to show or hide the cancel section. The activity must be non-null, because
 * bind asserts it.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.RescheduleDialogFragment
import symevan.abudhabi.taxi.fragments.RidesFragment
import symevan.abudhabi.taxi.fragments.SharedTripFragment
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

class AdvanceBookingAdapter(private val appCompatActivity: AppCompatActivity?, private val advanceBookings: ArrayList<Booking>?, private val cancelListener: OnCancelBookingListener?) :
    RecyclerView.Adapter<AdvanceBookingAdapter.CustomViewHolder>() {

    companion object {
        /**
         * Request code given to setTargetFragment, so the target fragment can recognise the result
         * that comes back from the reschedule dialog.
         */
        const val RESCHEDULE = 456
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_advance_booking, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        if (advanceBookings != null) {
            val booking = advanceBookings[position]
            holder.bind(booking, appCompatActivity, cancelListener)

            // Only bookings with no taxi number yet expand and collapse on tap; an assigned row's
            // handler is cleared, since the holder may have shown an unassigned booking before.
            if (booking.taxiNo.isNullOrEmpty()) {
                holder.itemView.setOnClickListener {
                    // The flag lives on the Booking rather than the holder, so it survives
                    // recycling. For example, tapping an expanded row sets it to false, and the
                    // rebind from notifyItemChanged hides cancelLL and sets the arrow to 180.
                    val isExpanded = booking.isExpanded
                    if (isExpanded) holder.arrowIV.rotation = 0f else holder.arrowIV.rotation = 180f
                    booking.isExpanded = !isExpanded
                    notifyItemChanged(position)
                }
            } else {
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder's null check only guards a list that
        // is never read.
        return advanceBookings?.size ?: 0
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cancelLL: LinearLayout = view.findViewById(R.id.cancelAdvance_container)
        var taxiNoLL: LinearLayout = view.findViewById(R.id.taxiNo_container)
        var pickUpAddressTV: TextView = view.findViewById(R.id.advancePickUpAddress_text)
        var dateTV: TextView = view.findViewById(R.id.advanceRideDate_text)
        var jobNoTV: TextView = view.findViewById(R.id.advanceJobNumber_text)
        var mobileNoTV: TextView = view.findViewById(R.id.callDriver_text)
        var whatsappDriverTV: TextView = view.findViewById(R.id.whatsApp_text)
        var shareDetailsTV: TextView = view.findViewById(R.id.shareTrip_text)
        var trackTaxiTV: TextView = view.findViewById(R.id.trackTaxi_text)
        var taxiNoTV: TextView = view.findViewById(R.id.taxiNumber_text)
        var driverTV: TextView = view.findViewById(R.id.driver_text)
        var taxiTypeTV: TextView = view.findViewById(R.id.advanceTaxiType_text)
        var taxiTypeIV: ImageView = view.findViewById(R.id.advanceTaxiType_image)
        var arrowIV: ImageView = view.findViewById(R.id.arrow_imageVIew)
        var cancelBookingBtn: Button = view.findViewById(R.id.cancelAdvanceBooking_button)
        var rescheduleAdvanceBookingBtn: Button = view.findViewById(R.id.reschedule_button)

        fun bind(booking: Booking, appCompatActivity: AppCompatActivity?, cancelListener: OnCancelBookingListener?) {

            pickUpAddressTV.text = booking.pickupMessage
            // The pickup time is converted to Long and formatted; when whenToPickup is null, the
            // text is set to null.
            dateTV.text = booking.whenToPickup?.toLong()?.let { UnitUtils.getDateTime(it) }
            jobNoTV.text = booking.jobNo

            // The !! throws at once if the activity is null. After it, Kotlin smart-casts the
            // parameter to non-null, which is why the listeners below use it without null checks.
            val taxiType = if (LocaleManager.isArabic(appCompatActivity!!)) MapUtils.getTaxiType(booking.taxiType)?.titleAr else MapUtils.getTaxiType(booking.taxiType)?.titleEn
            taxiTypeTV.text = taxiType
            // MapUtils.getTaxiType is looked up again here for the image URL, with
            // R.drawable.moving_taxi passed to loadImage as well.
            ImageUtils.loadImage(MapUtils.getTaxiType(booking.taxiType)?.imageUrl, taxiTypeIV, R.drawable.moving_taxi)

            // cancel advance-booking job
            cancelBookingBtn.setOnClickListener {
                // ask for confirmation
                val cancelDialog: CancelBookingDialogFragment? = CancelBookingDialogFragment.newInstance(booking.jobNo.toString(), true)
                // pass the cancel listener on to the dialog
                if(cancelListener != null)
                    // The dialog only receives a listener when one was given to the adapter.
                    cancelDialog?.setOnCancelListener(cancelListener)

                cancelDialog?.show(appCompatActivity.supportFragmentManager, CancelBookingDialogFragment.toString())
            }

            rescheduleAdvanceBookingBtn.setOnClickListener {
                // Any dialog fragments already showing are dismissed first, so the reschedule
                // dialog opens on its own.
                FragmentUtils.dismissAllDialogFragments(appCompatActivity.supportFragmentManager)
                val title = appCompatActivity.getString(R.string.reScheduleBooking_txt)
                val rescheduleDialog = RescheduleDialogFragment.newInstance(booking, title)
                                // The target is found by the tag equal to RidesFragment's class
                                // name; a new RidesFragment is built only to read that name. If no
                                // fragment has the tag, the target is null.
                                rescheduleDialog.setTargetFragment(appCompatActivity.supportFragmentManager.findFragmentByTag(RidesFragment().javaClass.name), RESCHEDULE)
                val fragmentManager = appCompatActivity.supportFragmentManager
                rescheduleDialog.show(fragmentManager, RescheduleDialogFragment.toString())
            }

            taxiNoTV.text = booking.taxiNo.toString()
            driverTV.text = booking.driverName.toString()
            mobileNoTV.setOnClickListener {
                DeviceUtils.makeCall(appCompatActivity, booking.driverPhoneNo)
            }
            whatsappDriverTV.setOnClickListener {
                DeviceUtils.shareLocationOnWhatsapp(appCompatActivity, booking.driverPhoneNo.toString(), booking.pickupLon?.toDouble(), booking.pickupLat?.toDouble())
            }

            // The job ID is encrypted once per bind, outside the handler, and shared as text.
            // Tracking below uses the plain jobID instead.
            val jobID = EncryptionUtils.encrypt(booking.jobID.toString())
            shareDetailsTV.setOnClickListener {
                DeviceUtils.shareTrip(appCompatActivity, jobID.toString(), booking.jobNo, booking.taxiNo, booking.taxiType, booking.driverName, booking.driverPhoneNo)
            }

            trackTaxiTV.setOnClickListener {
                val sharedTrip = SharedTripFragment.newInstance(booking.jobID.toString())
                // The trip view is added to the activity's holder_container.
                FragmentUtils.addFragmentToContainer(appCompatActivity, R.id.holder_container, sharedTrip)
            }


            // This is the same non-empty taxiNo test that onBindViewHolder uses, so only rows
            // shown as unassigned get the toggle handler.
            val isAssigned = !booking.taxiNo.isNullOrEmpty()
            if (!isAssigned) {
                val isExpanded = booking.isExpanded
                taxiNoLL.visibility = View.GONE
                rescheduleAdvanceBookingBtn.visibility = View.VISIBLE
                taxiTypeTV.visibility = View.GONE
                // A recycled holder may come from an assigned booking, which shows tracking and
                // hides the arrow.
                trackTaxiTV.visibility = View.GONE
                arrowIV.visibility = View.VISIBLE

                // Expanded shows the cancel section with the arrow at 0; collapsed hides it with
                // the arrow at 180.
                if (isExpanded) {
                    cancelLL.visibility = View.VISIBLE
                    arrowIV.rotation = 0f
                } else {
                    cancelLL.visibility = View.GONE
                    arrowIV.rotation = 180f
                }
            }
            // taxi already assigned
            else {
                // Assigned rows cannot be toggled, so they always show the cancel section and
                // tracking, and hide the arrow and reschedule button. These visibilities are set
                // on every bind because the holder may be reused from an unassigned row.
                trackTaxiTV.visibility = View.VISIBLE
                taxiNoLL.visibility = View.VISIBLE
                rescheduleAdvanceBookingBtn.visibility = View.GONE
                arrowIV.visibility = View.GONE
                cancelLL.visibility = View.VISIBLE
                taxiTypeTV.visibility = View.VISIBLE
            }

        }
    }
}
