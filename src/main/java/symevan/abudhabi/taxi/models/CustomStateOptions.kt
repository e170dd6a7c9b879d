/*
 * Collects an image, texts, a button listener and a loading flag through chained calls: each
 * method sets one property and returns the same instance. Because the setters are private, these
 * methods are the only way to change the properties.
 */
package symevan.abudhabi.taxi.models

import android.view.View
import java.io.Serializable

class CustomStateOptions: Serializable {
    /**
     * Stays 0 until image() is called.
     */
    var imageRes: Int = 0
        private set
    var message: String? = null
        private set
    var title: String? = null
        private set
    var buttonText: String? = null
        private set
    var clickListener: View.OnClickListener? = null
        private set
    /**
     * loading() only sets this to true, and nothing here resets it.
     */
    var isLoading = false
        private set


     fun image(value: Int): CustomStateOptions {
        imageRes = value
        return this
    }

      fun loading(): CustomStateOptions {
        isLoading = true
        return this
    }

     fun message(value: String): CustomStateOptions {
        message = value
        return this
    }

     fun title(value: String): CustomStateOptions {
        title = value
        return this
    }

     fun buttonText(value: String): CustomStateOptions {
        buttonText = value
        return this
    }

    fun buttonClickListener(value: View.OnClickListener): CustomStateOptions {
        clickListener = value
        return this
    }
}
