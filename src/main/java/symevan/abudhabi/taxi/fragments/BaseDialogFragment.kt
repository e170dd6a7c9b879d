/*
 * Base dialog fragment that gives subclasses a full-screen window, a centered progress spinner on
 * demand, a show that tolerates saved state, and a toast helper. The spinner is created on the
 * first showProgress and after that only switched between visible and gone.
 */
package symevan.abudhabi.taxi.fragments

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.LogUtils

open class BaseDialogFragment : DialogFragment() {
    private var progressBar: ProgressBar? = null

    override fun onResume() {
        super.onResume()
        // Each resume stretches the window to MATCH_PARENT in both directions.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params as WindowManager.LayoutParams
        // Only an InsetDrawable background is made fully transparent.
        if (dialog?.window?.decorView?.background is InsetDrawable) {
            (dialog?.window?.decorView?.background as InsetDrawable).alpha = 0
        }
    }

    fun showProgress() {
        // Does nothing while the fragment is detached from an activity.
        if (activity != null) {
            // Created once as a 150 by 150 pixel spinner centered in the dialog content.
            if (progressBar == null) {
                progressBar = ProgressBar(activity)
                val progressBarParams = RelativeLayout.LayoutParams(150, 150)
                progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                dialog?.addContentView(progressBar!!, progressBarParams)
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    fun hideProgress() {
        // Does nothing if showProgress never created the spinner.
        progressBar?.visibility = View.GONE
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // The commit is allowed after state is saved; any IllegalStateException is logged and
            // reported rather than crashing.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            LogUtils.log("Exception", e.message.toString())
            ErrorUtils.catchException(e)
        }
    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
