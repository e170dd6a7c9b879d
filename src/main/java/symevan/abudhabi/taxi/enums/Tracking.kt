/*
 * Tracking status codes, each constant carrying its integer status value.
 */
package symevan.abudhabi.taxi.enums

enum class Tracking(val status: Int) {
    WRONG_OR_OLD_JOB_ID(0),
    SUCCESS(1),
    PASSENGER_IN_TAXI(4),
    TRIP_COMPLETED(6),
    BOOKING_CANCELLED(8),
    PENDING_PAYMENT(11)
}
