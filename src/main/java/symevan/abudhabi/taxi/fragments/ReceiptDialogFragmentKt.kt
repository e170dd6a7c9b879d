@file:JvmName("ReceiptDialogFragmentKt")

package symevan.abudhabi.taxi.fragments

import symevan.abudhabi.taxi.models.Booking

/**
 * Must stay equal to the "BookStatus" literal used by newInstance and onCreate.
 */
private const val BOOKING = "BookStatus"

/**
 * This is top-level, so every ReceiptDialogFragment shares one value, and onCreate overwrites it.
 */
var booking: Booking? = null
