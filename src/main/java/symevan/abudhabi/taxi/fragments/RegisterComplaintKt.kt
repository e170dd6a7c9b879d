@file:JvmName("RegisterComplaintKt")

package symevan.abudhabi.taxi.fragments

/**
 * Differs from the receipt key "BookStatus", so each key reads only bundles written with it.
 */
private const val BOOKING = "booking"
private const val COMPLAINT_TIME = 123
