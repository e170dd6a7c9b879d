/*
 * A numeric EditText that an input filter caps at OTP_LENGTH characters. It hands the code to a
 * single listener whenever the field fills.
 */
package symevan.abudhabi.taxi.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import symevan.abudhabi.taxi.listeners.OnOtpCompletionListener

private const val OTP_LENGTH = 4

/**
 * Number field for the 4-digit OTP. Tells its listener each time the last digit is typed.
 */
class OtpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    private var otpCompletionListener: OnOtpCompletionListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
    }

    fun setOtpCompletionListener(listener: OnOtpCompletionListener) {
        // Replaces any earlier listener; only one is kept.
        otpCompletionListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Fires when an insertion leaves exactly four characters. Typing the fourth digit or
        // setting a four-digit text both count, deleting does not, and replacing a digit in a full
        // field fires again.
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Also runs from the super constructor, before the listener field exists; it is null then.
        if (text?.length == OTP_LENGTH && lengthAfter > 0) otpCompletionListener?.onOtpCompleted(text.toString())
    }
}
