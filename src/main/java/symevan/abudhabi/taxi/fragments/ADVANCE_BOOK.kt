/*
 * Pairs each advance-booking outcome with an integer status; the codes are not contiguous, so
 * match on status rather than ordinal.
 */
package symevan.abudhabi.taxi.fragments

enum class ADVANCE_BOOK(val status: Int) {
    SUCCESS(1),
    BOOKING_EXISTS(3),
    INCORRECT_DATE_TIME(4),
    TAXIS_MORE_THAN_5(5),
    NOT_REGISTERED_CUSTOMER(9)
}
