package symevan.abudhabi.taxi.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R

/**
 * To handle all functions related to location
 */
object LocationUtils {

    /**
     * Check if location service is turned on
     * @param context Context
     * @return Boolean
     */
    fun isLocationServicesEnabled(context: Context): Boolean {
        var gpsEnabled = false
        var networkEnabled = false

        // Each provider is checked in its own try, so an exception from one does not stop the
        // other. Either one being enabled returns true.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ErrorUtils.catchException(ex)
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ErrorUtils.catchException(ex)
        }
        return gpsEnabled || networkEnabled
    }

    /**
     * Build the alert dialog to ask the user to turn location on
     * @param activity AppCompatActivity
     * @return Dialog
     */
    fun buildAlertDialog(activity: AppCompatActivity): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.enableLocationServices_msg))
            .setPositiveButton(activity.getString(R.string.settings_txt)) { _, _ ->
                // Show location settings when the user acknowledges the alert dialog
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(activity.getString(R.string.exit_txt)) { dialog, _ ->
                dialog.cancel()
            }
            .setOnCancelListener { dialog ->
                dialog.cancel()
            }

        // Back and outside taps cannot dismiss it, so the user must choose Settings or Exit.
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }
}
