/*
 * Closes the soft keyboard when a drag on the list begins, using the input method service and this
 * view's window token.
 */
package symevan.abudhabi.taxi.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that hides the soft keyboard as soon as the user starts dragging the list.
 */
class KeyboardDismissingRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Only a finger drag counts. Scrolls started from code go to SETTLING instead, so they
        // leave the keyboard open.
        if (state == SCROLL_STATE_DRAGGING) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
