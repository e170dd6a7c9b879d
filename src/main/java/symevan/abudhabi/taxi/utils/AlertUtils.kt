/*
 * Builds and shows modal AlertDialogs for an activity through overloads of showAlert. The two
 * AppCompatActivity overloads handle their single button themselves. With shouldFinish set, a
 * press pops one fragment back stack entry if any exists, and otherwise finishes the activity.
 * Without it, the press just closes the dialog. The Activity overloads hand every button press to
 * the caller's listener, and those dialogs cannot be cancelled by back press or outside touch.
 */
package symevan.abudhabi.taxi.utils

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

object AlertUtils
{
    fun showAlert(activity: AppCompatActivity, message: String, positiveButtonText: String, shouldFinish: Boolean)
    {
        // Passing a null title leaves the dialog untitled, since the title is only set when it is
        // non-null.
        showAlert(activity, null, message, positiveButtonText, shouldFinish)
    }

    fun showAlert(activity: AppCompatActivity, title: String?, message: String, positiveButtonText: String, shouldFinish: Boolean)
    {
        val alertDialog = AlertDialog.Builder(activity).setMessage(message).setPositiveButton(positiveButtonText) { dialog, _ ->
            when (shouldFinish)
            {
                true ->
                {
                    // Only one entry is popped, and the pop is asynchronous, so an alert shown
                    // from a fragment returns to the previous fragment; with a count of 0 the
                    // whole activity is finished instead.
                    if (activity.supportFragmentManager.backStackEntryCount>0) activity.supportFragmentManager.popBackStack() else activity.finish()
                }
                false -> dialog.dismiss()
            }
        }.create()

        // The title is set on the built dialog after create(), and is skipped for null.
        title?.let { alertDialog.setTitle(it) }
        // Only outside touches are blocked; the dialog stays cancelable, so a back press dismisses
        // it without running the shouldFinish branch.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    fun showAlert(activity: Activity, message: String, positiveButtonText: String, onClickListener: DialogInterface.OnClickListener)
    {
        AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton(positiveButtonText, onClickListener).show()
    }

    fun showAlert(activity: Activity, message: String, positiveButtonText: String, negativeButtonText: String, onClickListener: DialogInterface.OnClickListener)
    {
        // Both buttons share one listener, which must tell them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton(positiveButtonText, onClickListener).setNegativeButton(negativeButtonText, onClickListener).show()
    }

    fun showAlert(activity: Activity, title: String, message: String, positiveButtonText: String, negativeButtonText: String, onClickListener: DialogInterface.OnClickListener)
    {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveButtonText, onClickListener).setNegativeButton(negativeButtonText, onClickListener).show()
    }

    // The listener comes before the button text, which keeps this signature apart from the
    // untitled overload taking message, button text and listener.
    fun showAlert(activity: Activity, title: String?, message: String, onClickListener: DialogInterface.OnClickListener, positiveButtonText: String)
    {
        // A null title builds the same dialog without calling setTitle.
        title?.let { AlertDialog.Builder(activity).setTitle(it).setMessage(message).setCancelable(false).setPositiveButton(positiveButtonText, onClickListener).show() } ?: AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton(positiveButtonText, onClickListener).show()
    }
}
