/*
 * Base fragment for screens in this package, giving them field validation, two progress indicators
 * and back navigation. Each validator puts an error string on the field or its layout and returns
 * whether the input passed, so callers can combine the results. The progress dialog and the
 * progress bar are created on their first show and then reused. Later shows only change the
 * message or visibility, and a hide before any show does nothing. The bar lives in the activity's
 * content rather than in the fragment's view.
 */
package symevan.abudhabi.taxi.fragments

import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lmntrx.android.library.livin.missme.ProgressDialog

import java.util.regex.Pattern

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.NavigationDrawerDelegate
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.QueryUtils

open class BaseFragment : Fragment() {
    var title: String? = null
    var navigationDrawerListener: NavigationDrawerDelegate? = null
    /**
     * Null until the first showHorizontalProgress, then kept for the fragment's lifetime.
     */
    private var horizontalProgressDialog: ProgressDialog? = null
    /**
     * Added to the activity's content on the first showProgress and then only hidden or shown,
     * never removed.
     */
    private var progressBar: ProgressBar? = null

    private val baseActivity: AppCompatActivity?
        get() = activity as AppCompatActivity?

    fun validateInput(editText: EditText): Boolean {
        // Text is trimmed first, so "   " counts as empty. The error is only ever set here, never
        // cleared.
        if (editText.text!!.trim().isEmpty()) {
            editText.error = getString(R.string.fieldRequired_txt)
        }
        return editText.text!!.trim().isNotEmpty()
    }

    fun validateInput(editText: TextInputEditText, editTextLayout: TextInputLayout): Boolean {
        // The error goes on the TextInputLayout, so it shows below the field instead of on the
        // field itself.
        if (editText.text?.trim()?.isEmpty()!!) {
            editTextLayout.error = getString(R.string.fieldRequired_txt)
        }
        return editText.text?.trim()?.isEmpty()!!.not()
    }

    fun validateMobileNo(editText: TextInputEditText): Boolean {
        // matches() needs the whole text to fit QueryUtils.mobileFormatRegex; a number followed by
        // extra characters fails.
        if (!Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches())
            editText.error = getString(R.string.invalidPhone_msg)
        return Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches()
    }

    fun validateMobileNo(editText: TextInputEditText, editTextLayout: TextInputLayout): Boolean {
        if (!Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches())
            editTextLayout.error = getString(R.string.invalidPhone_msg)
        return Pattern.compile(QueryUtils.mobileFormatRegex).matcher(editText.text.toString()).matches()
    }

    fun validateEmailInput(editText: TextInputEditText): Boolean {
        // Empty and malformed addresses get the same message. Trimming means surrounding spaces do
        // not fail the Patterns.EMAIL_ADDRESS check.
        if (editText.text?.trim()?.isEmpty() ?: false)
            editText.error = getString(R.string.invalidEmail_msg)
        else if (!Patterns.EMAIL_ADDRESS.matcher(editText.text?.trim().toString()).matches())
            editText.error = getString(R.string.invalidEmail_msg)
        return editText.text?.trim()?.isNotEmpty()!! && Patterns.EMAIL_ADDRESS.matcher(editText.text?.trim().toString())
            .matches()
    }

    fun validateEmailInput(editText: TextInputEditText, editTextLayout: TextInputLayout): Boolean {
        if (editText.text?.trim()?.isEmpty() ?: false)
            editTextLayout.error = getString(R.string.invalidEmail_msg)
        else if (!Patterns.EMAIL_ADDRESS.matcher(editText.text?.trim().toString()).matches())
            editTextLayout.error = getString(R.string.invalidEmail_msg)
        return editText.text?.trim()?.isNotEmpty()!! && Patterns.EMAIL_ADDRESS.matcher(editText.text?.trim().toString())
            .matches()
    }

    fun showHorizontalProgress(message: String) {
        // When detached there is no activity, and requireActivity would throw.
        if (activity != null) {
            // Calling with "Loading" and then "Saving" gives one indeterminate, non-cancelable
            // dialog that shows the second text.
            if (horizontalProgressDialog == null) {
                horizontalProgressDialog = ProgressDialog(requireActivity())
                // horizontal style
                horizontalProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                horizontalProgressDialog?.setIndeterminate(true)
                horizontalProgressDialog?.setCancelable(false)
                horizontalProgressDialog?.setMessage(message)
                horizontalProgressDialog?.show()
            } else {
                horizontalProgressDialog?.setMessage(message)
                horizontalProgressDialog?.show()
            }
        }
    }


    fun hideHorizontalProgress() {
        if (horizontalProgressDialog != null) {
            // Dismissing keeps the instance, so the next show reuses it.
            horizontalProgressDialog!!.dismiss()
        }
    }

    fun showProgress() {
        if (activity != null) {
            if (progressBar == null) {
                progressBar = ProgressBar(activity!!)
                // A 150 by 150 pixel spinner, centred by the rule.
                val layoutParams = RelativeLayout.LayoutParams(150, 150)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                // Placed on top of the activity's existing content, so it covers whichever screen
                // is showing.
                activity!!.addContentView(progressBar, layoutParams)
                progressBar!!.visibility = View.VISIBLE
            } else {
                progressBar!!.visibility = View.VISIBLE
            }
        }
    }

    fun hideProgress() {
        if (progressBar != null) {
            // GONE keeps the bar attached, ready for the next showProgress.
            progressBar!!.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar sits in the activity's content, so a reply that comes after this screen is gone
        // would leave it showing.
        hideProgress()
    }

    /**
     * Pops the top back stack entry if there is one.
     */
    internal fun onBackPress() {
        try {
            // Pops only when FragmentUtils reports at least one back stack entry.
            if (activity != null && FragmentUtils.getBackStackEntryCount(activity as AppCompatActivity?)!! > 0 && activity?.supportFragmentManager != null) {
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Failures are logged and passed to ErrorUtils instead of reaching the caller.
            ErrorUtils.catchException(ex)
        }

    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
