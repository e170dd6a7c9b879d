package symevan.abudhabi.taxi.fragments

/**
 * Keys for the arguments bundle passed to this dialog.
 */
private const val CARDS = "cards"
private const val TRIP_INFO = "trip_info"
private const val SAMSUNG_PAY_AVAILABLE = "samsung_pay_available"
