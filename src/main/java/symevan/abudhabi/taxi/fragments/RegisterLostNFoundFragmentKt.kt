@file:JvmName("RegisterLostNFoundFragmentKt")

package symevan.abudhabi.taxi.fragments

/**
 * Same text as the complaint key, but private to this file.
 */
private const val BOOKING = "booking"
private const val PICK_UP_TIME = 12
private const val DROP_OFF_TIME = 15
