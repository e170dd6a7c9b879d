/*
 * Fills each row of a current-bookings list from a Booking: its texts, the taxi type's name
 * (Arabic or English) and image, the driver photo, and contact actions for WhatsApp location, trip
 * sharing, live tracking and calling. On each bind the booking status is checked against the
 * configured cancel codes to style the row as active or cancelled. Only active rows can be tapped
 * to expand and show a cancel button. The tapped booking is saved in shared preferences so its
 * expanded state is restored when the row is bound again.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.LayoutContactDriverBinding
import symevan.abudhabi.taxi.databinding.RowCurrentBookingBinding
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.SharedTripFragment
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Both the activity and the list may be null; getItemCount reports 0 for a null list, so
 * onBindViewHolder's non-null assertion runs only when a list exists.
 */
class CurrentBookingsAdapter(private val context: AppCompatActivity?, private val currentBookings: ArrayList<Booking>?, private val cancelListener : OnCancelBookingListener?) : RecyclerView.Adapter<CurrentBookingsAdapter.CustomViewHolder>() {

    override fun getItemCount(): Int {
        return currentBookings?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = RowCurrentBookingBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
        // Binding the contact-driver layout to the row's own root makes layoutBinding.root the
        // whole row, so the row click and background set below apply to the entire item.
        val layoutBinding = LayoutContactDriverBinding.bind(binding.root)
        return CustomViewHolder(binding,layoutBinding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val booking = currentBookings!![position]
        holder.binding.messageText.text = booking.message
        holder.binding.callDriverNameText.text = booking.driverName
        holder.binding.jobNumberText.text = booking.jobNo
        holder.binding.taxiNumberText.text = booking.taxiNo
        holder.binding.cancelReasonText.text = booking.jobStatus
        // The creation time is stored as text and parsed to a Long before formatting; a null time
        // leaves the date text null.
        holder.binding.rideDateText.text = booking.jobCreationTime?.let { UnitUtils.getDateTimeGMT(it.toLong()) }

        holder.layoutBinding.whatsAppText.setOnClickListener {
            DeviceUtils.shareLocationOnWhatsapp(context as AppCompatActivity, booking.driverMobileNo.toString(), booking.pickupLon?.toDouble(), booking.pickupLat?.toDouble())
        }

        // The job id is encrypted once per bind, not on each tap, and the result is reused by the
        // share-trip click.
        val encryptedJobId = EncryptionUtils.encrypt(booking.jobID.toString())
        holder.layoutBinding.shareTripText.setOnClickListener {
            DeviceUtils.shareTrip(context as AppCompatActivity, encryptedJobId.toString(), booking.jobNo, booking.taxiNo, booking.taxiType, booking.driverName, booking.driverMobileNo)
        }

        holder.layoutBinding.trackTaxiText.setOnClickListener {
            FragmentUtils.addFragmentToContainer(context as AppCompatActivity, R.id.holder_container,
                SharedTripFragment.newInstance(booking.jobID.toString())
            )
        }

        holder.layoutBinding.callDriverText.setOnClickListener {
            EventTrackingUtils.logEvent("call_driver")
            DeviceUtils.makeCall(context as AppCompatActivity, booking.driverMobileNo)
        }

        holder.layoutBinding.trackTaxiText.visibility = View.VISIBLE
        // This non-null assertion also smart-casts the private val context, which lets the later
        // fragment-manager and color lookups use it without a cast.
        holder.binding.currentTaxiTypeText.text =
            if (LocaleManager.isArabic(context!!)) MapUtils.getTaxiType(booking.currentTaxiType).titleAr
            else MapUtils.getTaxiType(booking.currentTaxiType).titleEn
        val imageUrl = MapUtils.getTaxiType(booking.currentTaxiType).imageUrl
        ImageUtils.loadImage(imageUrl, holder.binding.currentTaxiTypeImage, R.drawable.moving_taxi)

        // Visibility is decided from the text just assigned, so a row recycled from another
        // booking is re-shown or hidden to match this booking.
        if (holder.binding.jobNumberText.text.isNotEmpty()) {
            holder.binding.currentJobNoContainer.visibility = View.VISIBLE
        } else {
            holder.binding.currentJobNoContainer.visibility = View.GONE
        }
        if (holder.binding.taxiNumberText.text.isNotEmpty()) {
            holder.binding.currentTaxiNoContainer.visibility = View.VISIBLE
        } else {
            holder.binding.currentTaxiNoContainer.visibility = View.GONE
        }
        // The message is trimmed first, so a message of only spaces still hides its container.
        if (holder.binding.messageText.text.trim().isNotEmpty()) {
            holder.binding.currentMessageContainer.visibility = View.VISIBLE
        } else {
            holder.binding.currentMessageContainer.visibility = View.GONE
        }

        // The booking stays active only if its status matches none of the configured cancel codes
        var isAllow = false
        val codes: List<String>? = ConfigManager.getInstance().config.hotelCancelCodes
        // If the code list is null or empty the loop never runs and isAllow stays false, so the
        // booking is styled as cancelled.
        codes?.let {
            for (item in it) {
                // isAllow is overwritten on every code and the loop breaks on a match. For codes
                // [CANCELLED, NOSHOW] and status " noshow ", the first item sets true, the second
                // sets false and breaks. A null status matches no code.
                isAllow = !item.equals(booking.jobStatus?.trim(), ignoreCase = true)
                if (item.equals(booking.jobStatus?.trim(), ignoreCase = true)) {
                    break
                }
            }
        }
        if (isAllow) {
            val expandedItem = SharedPreferenceManager.getInstance().expandedItem
            // A saved expanded item with the same jobID takes precedence over the booking's own
            // isExpanded flag, and is copied onto it so the next tap toggles what is shown.
            if (expandedItem != null && expandedItem.jobID.equals(booking.jobID)) {
                booking.isExpanded = expandedItem.isExpanded
                holder.binding.cancelCurrentBookingButton.visibility = if (expandedItem.isExpanded) View.VISIBLE else View.GONE
            } else {
                holder.binding.cancelCurrentBookingButton.visibility = if (booking.isExpanded) View.VISIBLE else View.GONE
            }
            // The click flips the flag, stores this booking as the saved expanded item, and
            // rebinds only this row's position so the cancel button shows or hides.
            holder.layoutBinding.root.setOnClickListener {
                booking.isExpanded = !booking.isExpanded
                SharedPreferenceManager.getInstance().expandedItem = booking
                notifyItemChanged(position)

            }

            holder.binding.cancelCurrentBookingButton.setOnClickListener {
                val dialogFragment = CancelBookingDialogFragment.newInstance(booking.jobID.toString(),false)
                // The dialog is shown even without a listener; it simply gets no callback.
                if (cancelListener != null) {
                    dialogFragment.setOnCancelListener(cancelListener  )
                }
                dialogFragment.show(context.supportFragmentManager, CancelBookingDialogFragment.toString())
            }

            holder.binding.cancelReasonText.setBackgroundResource(R.drawable.bg_circular_rect_blue)
            holder.layoutBinding.root.background = null

            holder.binding.contactDriverContainer.root.visibility = View.VISIBLE
        } else {
            // Cancelled rows get a red status badge, a grey background and no contact actions, and
            // they register no expand or cancel click here.
            holder.binding.cancelCurrentBookingButton.visibility = View.GONE
            holder.binding.cancelReasonText.setBackgroundResource(R.drawable.bg_circular_rect_red)
            holder.layoutBinding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.mid_grey))

            holder.binding.contactDriverContainer.root.visibility = View.GONE
        }
        // The photo URL is the configured base plus the driver id and ".jpg", for example base +
        // "42.jpg" for driver 42. The placeholder is used while loading.
        ImageUtils.loadImage(ConfigManager.getInstance().config.driverImageUrlNew + "" + booking.driverID.toString() + ".jpg",
            holder.binding.driverPhotoImage,R.drawable.driver_place_holder)
    }


    inner class CustomViewHolder(val binding: RowCurrentBookingBinding, val layoutBinding: LayoutContactDriverBinding) : RecyclerView.ViewHolder(binding.root)

}
