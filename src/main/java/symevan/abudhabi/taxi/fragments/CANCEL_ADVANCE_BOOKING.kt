/*
 * Names the integer status codes returned for an advance booking cancellation request.
 */
package symevan.abudhabi.taxi.fragments

enum class CANCEL_ADVANCE_BOOKING(val status: Int) {
    FAILED(0),
    SUCCESS(1),
    BOOKING_ALREADY_EXISTS(3),
    INCORRECT_DATE_TIME(4),
    TAXIS_MORE_THEN_5(5),
    NOT_REGISTERED_USER(9)

}
