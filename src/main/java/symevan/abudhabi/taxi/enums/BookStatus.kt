/*
 * Booking outcome codes, each name paired with its integer status.
 */
package symevan.abudhabi.taxi.enums

enum class BookStatus(val status: Int) {
    UNSUCCESSFUL(0),
    SUCCESS(1),
    TAXI_FOUND(3),
    PASSENGER_IN_TAXI(4),
    STILL_SEARCHING(5),
    BOOK_CANCELLED_RECENTLY(8),
    NOT_REGISTERED_CUSTOMER(9)
}
