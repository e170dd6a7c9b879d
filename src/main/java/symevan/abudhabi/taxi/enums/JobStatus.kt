/*
 * Job status codes, each constant carrying its own integer status value.
 */
package symevan.abudhabi.taxi.enums

enum class JobStatus(val status: Int) {
    WRONG_OR_OLD_JOB_ID(0),
    TAXI_ALLOCATED(1),
    TAXI_NOT_AVAILABLE(3),
    PASSENGER_IN_TAXI(4),
    STILL_SEARCHING(5),
    TRIP_COMPLETED(6),
    BOOKING_CANCELLED(8)
}
