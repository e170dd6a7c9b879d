/*
 * Groups stateless helpers that read device facts (screen size, connectivity, app version, asset
 * text), toggle the soft keyboard, and start outside activities through intents: dialer, share
 * chooser, browser, store page and WhatsApp links. Each method works only on the Context or
 * Activity passed in, except getStringFromAssetsFile, which reads through the context held by
 * ContextManager's singleton. Only makeCall, initiatePhoneCall through it, and openPlayStore catch
 * failures to start an activity; the other launches let exceptions such as
 * ActivityNotFoundException reach the caller.
 */
package symevan.abudhabi.taxi.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.managers.ContextManager

object DeviceUtils
{
    fun getDeviceWidth(activity: Activity): Int
    {
        val size = Point()
        // getSize fills the Point with the display size in pixels, queried afresh on each call, so
        // width and height follow the current rotation.
        activity.windowManager.defaultDisplay.getSize(size)
        return size.x
    }

    fun getDeviceHeight(activity: Activity): Int
    {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        return size.y
    }

    fun getStringFromAssetsFile(fileName: String): String
    {
        // Reads the whole asset as UTF-8 text, and use closes the reader even if reading throws; a
        // missing file throws an IOException to the caller.
        return ContextManager.getInstance().context.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    fun hideKeyboard(activity: AppCompatActivity?, view: View?)
    {
        // Does nothing for a null view, since the window token comes from the view.
        view?.let {
            val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showKeyboard(activity: AppCompatActivity, view: View?)
    {
        view?.let {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view only gates the call and is not passed on; toggleSoftInput hides the
            // keyboard if it is already showing, and otherwise forces it open.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    fun makeCall(activity: Activity, phone: String?)
    {
        try
        {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            // Failures are printed and reported to Crashlytics, never rethrown.
            ErrorUtils.catchException(e)
        }
    }

    fun isConnected(context: Context): Boolean
    {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // True only when an active network exists and reports connected; no active network yields
        // false.
        return activeNetwork?.isConnected == true
    }

    fun shareApp(context: Context)
    {
        val shareIntent = Intent().apply()
        {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.tellAFriend_msg))
            type = "text/plain"
        }
        // The chooser makes the user pick a target app each time instead of using a default.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.tellFriendVia_msg)))
    }

    fun openWeb(context: Context, link: String)
    {
        // Uri.parse does not check the link, so a link no app can open throws
        // ActivityNotFoundException here.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun openPlayStore(activity: Activity)
    {
        val appPackageName = activity.packageName
        try
        {
            // The market scheme opens the store app; when no app handles it, the catch opens the
            // web page for the same package.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        }
        catch (e: ActivityNotFoundException)
        {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    fun shareLocationOnWhatsapp(context: Context, number: String, latitude: Double?, longitude: Double?)
    {
        // Spaces are stripped first, then the first "05" found anywhere is replaced, so "050 123
        // 4567" becomes "971501234567". A null coordinate is written into the link as the text
        // null.
        val url = "https://wa.me/${number.replace(" ", "").replaceFirst("05", "9715")}?text=https://maps.google.com/maps?q=$longitude,$latitude"

        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun initiatePhoneCall(activity: Activity, phone: String)
    {
        // Delegates to makeCall, so it only opens the dialer and swallows launch failures.
        makeCall(activity, phone)
    }

    fun openWhatsApp(activity: Activity, number: String)
    {
        // The number goes in the same international form as in shareLocationOnWhatsapp.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${number.replace(" ", "").replaceFirst("05", "9715")}")))
    }

    fun shareText(activity: Activity, link: Uri)
    {
        val shareIntent = Intent().apply()
        {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link.toString())
            type = "text/plain"
        }
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.tellFriendVia_msg)))
    }

    fun shareTrip(context: Context, jobID: String, jobNo: String?, taxiNo: String?, taxiType: String?, driverName: String?, driverMobileNo: String?)
    {
        val shareIntent = Intent().apply()
        {
            action = Intent.ACTION_SEND
            // Arguments fill the shareTrip_msg placeholders in order: job ID, job number, taxi
            // number with its type's English title in parentheses, driver name and driver mobile;
            // null values appear as "null".
            putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.shareTrip_msg), jobID, jobNo, "${taxiNo} (${MapUtils.getTaxiType(taxiType).titleEn})", driverName, driverMobileNo))
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.tellFriendVia_msg)))
    }

    fun getAppVersionNo(): String
    {
        // Returns a fixed string rather than reading the package version at run time.
        return "3.5.1"
    }
}
