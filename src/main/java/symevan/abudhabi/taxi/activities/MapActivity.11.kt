package symevan.abudhabi.taxi.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.view.GravityCompat
import com.google.android.material.navigation.NavigationView
import com.huawei.hms.ml.scan.HmsScan
import com.zeugmasolutions.localehelper.Locales
import java.util.Locale
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.listeners.LocaleChangeListener
import symevan.abudhabi.taxi.listeners.NavigationDrawerDelegate
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.NetworkChangeInterface
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.listeners.OnBookingConfirmListener
import symevan.abudhabi.taxi.listeners.OnCalculateFareListener
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.listeners.OnContactListener
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.listeners.OnMapMoveListener
import symevan.abudhabi.taxi.listeners.OnMapTypeChangeListener
import symevan.abudhabi.taxi.listeners.OnPaymentCompletion
import symevan.abudhabi.taxi.listeners.OnQRCodeScanned
import symevan.abudhabi.taxi.listeners.OnTaxiSelectedListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.models.TripInfo
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils

class MapActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener,
    OnMapMoveListener,
    OnTaxiSelectedListener,
    OnCalculateFareListener,
    OnContactListener,
    OnMapTypeChangeListener,
    OnCancelBookingListener,
    OnBookingConfirmListener,
    OnAdvanceBookingListener,
    OnQRCodeScanned,
    OnPaymentCompletion,
    LocaleChangeListener,
    ConnectivityProvider.ConnectivityStateListener,
    NetworkChangeInterface,
    NavigationDrawerDelegate
{

    private lateinit var binding: ActivityMapBinding

    private var onBookingCancelled: Boolean = false

    /*--------------------ESRI----------------------*/
    private var esriMap: EsriMapFragment? = null
    /*----------------------------------------------*/

    private var totalTaxis: Int = 1
    private var timeStamp: String? = null

    private var bookingService: Call<SymeVanResponse>?=null
    private var checkJobStatusService: Call<SymeVanResponse>?=null
    private var trackTaxiService: Call<SymeVanResponse>?=null

    @Override
    override fun onBookingCancelStarted() {
        // Stops any booking, job-status or tracking request still in flight; calls that were never
        // made are null and skipped.
        bookingService?.cancel()
        checkJobStatusService?.cancel()
        trackTaxiService?.cancel()
    }

    @Override
    override fun onBookingCancellationEnded() {
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = true
        // Re-enables the cancel button and clears the flag so a later cancel can start again.
        onBookingCancelled = false
    }

    @Override
    override fun onAdvanceBooking(timestampAll: String, totalTaxis: Int) {
        // Stored before the remark dialog opens.
        timeStamp = timestampAll
        this.totalTaxis = totalTaxis
        showRemarkDialog(true)
    }

    // Esri function
    override fun onPause() {
        super.onPause()
        // Saves the map center before pausing so onResume can zoom back to it.
        esriMap?.saveMapCenterZoomLevel()
        esriMap?.esriMap?.pause()
    }

    override fun onResume() {
        super.onResume()
        esriMap?.esriMap?.resume()

        // zoom to saved map center if not in booking
        if(SharedPreferenceManager.instance.jobId.isEmpty() &&
            !SharedPreferenceManager.instance.isHotelCustomer) {
            Handler(Looper.getMainLooper()).postDelayed({
                esriMap?.zoomToSavedCenter()
            }, 500)
        }
    }
    // Esri function --end

    @Override
    override fun onQRCodeScanned (tripInfo: TripInfo?){
        showPaymentPopup(tripInfo)
    }

    @Override
    override fun onPaymentComplete (uniqueQRid: String){

        // A rating is offered only when no booking job is active.
        if(SharedPreferenceManager.instance.jobId.isEmpty())
            showRating(uniqueQRid)
    }

    @Override
    override fun onLocaleChange(locale: Locale) {
        val language = locale.language
        // Any language code containing "en" maps to English; every other locale falls back to
        // Arabic.
        if (language.contains("en"))
            updateLocale(Locales.English)
        else
            updateLocale(Locales.Arabic)

        // The restart prompt appears 1.5 s after the switch; pressing OK restarts the activity.
        Handler(Looper.getMainLooper()).postDelayed({
            AlertUtils.showAlert(this, getString(R.string.restartRequired_msg), getString(R.string.ok_txt)){_, _ ->
                LocaleManager.restartActivity(this)
            }
        }, 1500)
    }

    @Override
    override fun onServerError(connected: Boolean) {
        checkOfflineBlock(connected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != RESULT_OK || data == null)
            return

        // Request code 1 carries a scan result; any other code, a non-OK result or missing data is
        // ignored.
        if(requestCode == 1){
            val obj = data.getParcelableExtra<HmsScan>("scanResult")
            if(obj?.originalValue.isNullOrEmpty())
                return

            var fetchedValue = obj?.originalValue.toString()

            if(fetchedValue.contains("https://itc.gov.ae/?qr="))
                fetchedValue = fetchedValue.replace("https://itc.gov.ae/?qr=", "")
            else if(fetchedValue.contains("http://itc.gov.ae/?qr="))
                fetchedValue = fetchedValue.replace("http://itc.gov.ae/?qr=", "")
            else if(fetchedValue.contains("https://itc.gov.ae?qr="))
                fetchedValue = fetchedValue.replace("https://itc.gov.ae?qr=", "")
            else if(fetchedValue.contains("http://itc.gov.ae?qr="))
                fetchedValue = fetchedValue.replace("http://itc.gov.ae?qr=", "")

            // Only a value whose trimmed text parses as a Long is looked up; anything else, such
            // as a leftover link, shows the invalid-code alert.
            if(fetchedValue.trim().toLongOrNull() != null) {
                fetchTrip(fetchedValue)
            } else {
                AlertUtils.showAlert(this, getString(R.string.invalidCode_msg),
                    getString(R.string.ok_txt), false)
            }

        }
    }

    /**
     * Function to fetch QR
     * */
    private fun fetchTrip(qrCode: String) {
        NetworkManager.instance.scanQRCode(qrCode, object: NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // Skips all dialogs once the activity is finishing, since the reply can arrive
                // after the user leaves.
                if(isFinishing)
                    return

                if(symeVanResponse.success) {
                    // Status 1 opens payment for the trip, 2 means an invalid code, 3 means
                    // already paid; any other status shows the server's own message.
                    when(symeVanResponse.data?.status) {
                        1 -> onQRCodeScanned (symeVanResponse.data!!.tripInfo)
                        2 -> AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                            getString(R.string.invalidCode_msg),
                            getString(R.string.ok_txt), false)
                        3 -> AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                            getString(R.string.alreadyPaid_msg),
                            getString(R.string.ok_txt), false)
                        else ->AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                            symeVanResponse.data?.message.toString(),
                            getString(R.string.ok_txt), false)
                    }


                }
                else
                    AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                        symeVanResponse.data?.message.toString(),
                        getString(R.string.ok_txt), false)
            }

            override fun onFailure(networkError: Boolean) {
                if(isFinishing)
                    return

                // A false flag means the server answered badly rather than the connection failing.
                if(!networkError) {
                    AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                        getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                }
                else
                    AlertUtils.showAlert(this@MapActivity, getString(R.string.error_txt),
                        getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false)
            }
        })
    }

    override fun onNavigationMenuClick() {
        val drawer = binding.drawerLayout
        // Toggles the start-side drawer.
        if(drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawers()
        else
            drawer.openDrawer(GravityCompat.START)
    }

    companion object {
        private fun onBookingCancelledDialogClick(mapActivity: MapActivity, di: DialogInterface, i: Int) {
            // The positive button retries by clicking the cancel button again; any other button
            // ends the booking with the no-internet message.
            if(i == DialogInterface.BUTTON_POSITIVE) {
                mapActivity.binding.appBarBinding.contentMapBinding.cancelBookingButton.callOnClick()
            } else
                mapActivity.closeBookingProcess(mapActivity.getString(R.string.noInternetConnection_txt), false)
        }
    }
}
