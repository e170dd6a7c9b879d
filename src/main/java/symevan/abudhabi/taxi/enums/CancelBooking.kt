/*
 * Cancel-request outcome: FAILED is status 0, SUCCESS is status 1.
 */
package symevan.abudhabi.taxi.enums

enum class CancelBooking(val status: Int) {
    FAILED(0),
    SUCCESS(1)
}
