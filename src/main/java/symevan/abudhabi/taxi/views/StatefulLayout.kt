/*
 * Swaps its content for a status panel built in code, and back again. The panel is added first and
 * hidden, and any children inflated afterwards count as content. Each show call fills the panel's
 * progress bar, image, title and message from a CustomStateOptions and hides the parts left empty.
 * It then flips visibility so exactly one side shows.
 */
package symevan.abudhabi.taxi.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import symevan.abudhabi.taxi.models.CustomStateOptions

/**
 * Root of layout_state_handler. Shows either its inflated content (the swipe list) or, in its
 * place, a state view built here: a progress bar while loading, or an image, title and message.
 */
class StatefulLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val stateView = LinearLayout(context)
    private val progress = ProgressBar(context)
    private val image = ImageView(context)
    private val title = TextView(context)
    private val message = TextView(context)

    init {
        stateView.orientation = LinearLayout.VERTICAL
        stateView.gravity = Gravity.CENTER
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.gravity = Gravity.CENTER
        message.gravity = Gravity.CENTER
        listOf(progress, image, title, message).forEach { stateView.addView(it) }
        stateView.visibility = GONE
        // Added before any inflated children, so it is child 0 and covers the whole frame when
        // shown.
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showContent() = showStateView(false)

    fun showLoading() = showState(CustomStateOptions().loading())

    fun showEmpty(@StringRes message: Int, @DrawableRes image: Int) =
        showState(CustomStateOptions().message(context.getString(message)).image(image))

    fun showOffline(title: String, message: String) =
        showState(CustomStateOptions().title(title).message(message))

    private fun showState(options: CustomStateOptions) {
        progress.visibility = if (options.isLoading) VISIBLE else GONE
        // An imageRes of 0 means no image: the view is hidden and keeps whatever picture it had
        // before.
        image.visibility = if (options.imageRes != 0) VISIBLE else GONE
        if (options.imageRes != 0) image.setImageResource(options.imageRes)
        setText(title, options.title)
        setText(message, options.message)
        showStateView(true)
    }

    private fun setText(view: TextView, text: String?) {
        view.text = text
        // Null and empty text both hide the view, so a part without text takes no room in the
        // centred column.
        view.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    // Every child other than the state view is content.
    private fun showStateView(show: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Showing the state, the panel gets true == true and the content gets false == true.
            // showContent inverts both. Content children become VISIBLE even if they were hidden
            // before.
            child.visibility = if ((child == stateView) == show) VISIBLE else GONE
        }
    }
}
