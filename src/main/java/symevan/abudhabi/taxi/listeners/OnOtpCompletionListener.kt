/*
 * Declares one callback that hands over the completed OTP as a string.
 */
package symevan.abudhabi.taxi.listeners

interface OnOtpCompletionListener {
    fun onOtpCompleted(otp: String)
}
