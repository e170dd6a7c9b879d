/*
 * Declares one callback that carries the uniqueQRid string once payment completes.
 */
package symevan.abudhabi.taxi.listeners

interface OnPaymentCompletion {
    fun onPaymentComplete(uniqueQRid: String)
}
