/*
 * Base activity with shared UI helpers: a progress bar, a progress dialog, a toast and
 * phone-number validation. Each progress indicator is created lazily on its first show call and
 * kept in a field. Later show calls reuse it and only change its visibility or message. The hide
 * methods do nothing if the indicator was never shown.
 */
package symevan.abudhabi.taxi.activities

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.lmntrx.android.library.livin.missme.ProgressDialog
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

import java.util.regex.Pattern

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.utils.QueryUtils

open class BaseActivity : LocaleAwareCompatActivity() {
    private var progressBar: ProgressBar? = null
    private var progressDialog: ProgressDialog? = null

    fun showProgress() {
        if (progressBar == null) {
            progressBar = ProgressBar(this)
            // LayoutParams sizes are in pixels, so the bar is 150x150 px on every screen density.
            val params = RelativeLayout.LayoutParams(150, 150)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            // addContentView layers the bar over the existing layout; creating it only once avoids
            // stacking duplicate bars.
            addContentView(progressBar, params)
            progressBar?.visibility = View.VISIBLE
        } else
            progressBar?.visibility = View.VISIBLE
    }

    fun showProgressDialog(message:String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setIndeterminate(true)
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage(message)
            progressDialog?.show()
        } else {
            // Reusing the dialog replaces its message, so calling with "Loading" and then "Saving"
            // shows "Saving" in the same dialog.
            progressDialog?.setMessage(message)
            progressDialog?.show()
        }
    }

    fun hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
    }

    fun hideProgress() {
        if (progressBar != null) {
            // GONE hides the bar but leaves it attached, so showProgress can make it visible
            // again.
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * Uses the given context, not this activity, to build the toast.
     */
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun validateMobileNo(editText: EditText) : Boolean{
        // matches() needs the whole text to fit the regex. The error appears only on failure and
        // is not cleared when the input later becomes valid.
        if (!Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches())
            editText.error = getString(R.string.invalidPhone_msg)
        return Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches()
    }
}
