/*
 * Shows past bookings as a list, one row each with the pickup and drop-off addresses, fare and
 * pickup time. A tap on a row passes that booking to the listener given at construction. Rows are
 * inflated through view binding, and onBindViewHolder fills each one from the list entry at its
 * position.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.RowPreviousBookingBinding
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.UnitUtils

class SelectRideAdapter(private val prevBookings: ArrayList<Booking>, private val listener: (Booking) -> Unit) :
    RecyclerView.Adapter<SelectRideAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = RowPreviousBookingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val booking = prevBookings[position]
        holder.binding.pickUpAddressText.text = booking.pickLocation
        holder.binding.dropOffAddressText.text = booking.dropLocation
        // The fare is converted to a double and rounded by UnitUtils, then given as the format
        // argument of the aed_msg string resource.
        holder.binding.rideAmountText.text = holder.binding.root.context.getString(R.string.aed_msg, UnitUtils.getRoundOffValue(booking.totalFare?.toDouble()))
        holder.binding.rideDateText.text = UnitUtils.getDateTimeGMT(booking.pickUpTime?.toLong()!!)

        // Each bind sets a new listener that captures this booking, so a recycled row reports the
        // booking it now shows.
        holder.itemView.setOnClickListener { listener(booking) }
    }

    override fun getItemCount() = prevBookings.size

    inner class CustomViewHolder(val binding: RowPreviousBookingBinding) : RecyclerView.ViewHolder(binding.root)
}
