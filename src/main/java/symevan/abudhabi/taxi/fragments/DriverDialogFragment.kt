package symevan.abudhabi.taxi.fragments

/**
 * Private to this file, so no other file can refer to BOOKING.
 */
private const val BOOKING = "BookStatus"
