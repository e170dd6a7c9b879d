package symevan.abudhabi.taxi.utils

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * To handle the logging process
 */
object LogUtils {
    /**
     * With this false, the log calls print nothing.
     */
    private var shouldLog = false

    /**
     * Log the message
     * @param message String message to be logged
     */
    fun log(message: String) {
        if (shouldLog) Log.v("General Log", message)
    }
    fun log(tag: String, message: String) {
        if (shouldLog) Log.v(tag, message)
    }
    fun invalidConstructorError(fragment: Fragment){
        val text =
            "Please use the newInstance method of ${fragment.javaClass.name} to initialize the fragment"
        if (shouldLog) {
            Log.e("Error", text)
        }
        // Always throws, whether or not logging is on.
        throw RuntimeException(text)
    }
}
