/*
 * Three cancellation callbacks: one when cancelling starts, one when it ends, and one with the
 * result message, a nullable CancelReason and a success flag.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.CancelReason

/**
 * Callback methods to notify when booking is cancelled
 */
interface OnCancelBookingListener {
    fun onBookingCancelStarted()
    fun onBookingCancellationEnded()
    fun onBookingCancelled(message: String, cancelReason: CancelReason?, successful: Boolean)
}
