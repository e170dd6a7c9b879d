/*
 * Declares one callback that reports whether the booking was an advance booking, plus a remark.
 */
package symevan.abudhabi.taxi.listeners

/**
 * Callback method to notify when booking is confirmed
 */

interface OnBookingConfirmListener {
    fun onBookingConfirmed(isAdvanceBooking: Boolean, remark: String)
}
