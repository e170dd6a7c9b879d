/*
 * Declares one callback that carries a timestamp string and a taxi count.
 */
package symevan.abudhabi.taxi.listeners

/**
 * Callback method to notify when advance booking is notified.
 */

interface OnAdvanceBookingListener {
    fun onAdvanceBooking(timestampAll: String, totalTaxis: Int)
}
