/*
 * Declares one callback that carries a nullable TripInfo after a QR code scan.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.TripInfo

/**
 * Callback method, which notify when QR Code is scanned
 */
interface OnQRCodeScanned {
    fun onQRCodeScanned(tripInfo: TripInfo?)
}
