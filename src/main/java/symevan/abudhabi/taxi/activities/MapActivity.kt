package symevan.abudhabi.taxi.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.MapModeFragment
import symevan.abudhabi.taxi.fragments.RidesFragment
import symevan.abudhabi.taxi.fragments.SharedTripFragment
import symevan.abudhabi.taxi.listeners.LocaleChangeListener
import symevan.abudhabi.taxi.listeners.NavigationDrawerDelegate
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
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.PermissionManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.LogUtils

/**
 * Map screen host. It reacts to launch shortcuts, shared trip links, connectivity changes and
 * permission results, and registers itself for connectivity updates only while it is started.
 */
class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener, OnMapTypeChangeListener,
    OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface,
    NavigationDrawerDelegate {

    /**
     * Lazy, so the provider is first created in onStart when the listener is added.
     */
    private val provider: ConnectivityProvider by lazy { ConnectivityProvider.createProvider(this) }

    private var actionBarToggle: ActionBarDrawerToggle? = null
    private var isContactAdded = false
    private var taxiType: TaxiType? = null
    private var sourcePlace: Place? = null
    private var destinationPlace: Place? = null
    private var placeType = Place.PlaceType.SOURCE
    private lateinit var binding: ActivityMapBinding
    private var totalTaxis = 1
    private var timeStamp: String? = null
    private var mapType = MapModeFragment.MAPTYPE.NORMAL
    private var esriMap: EsriMapFragment? = null
    private var mapModeFragment: MapModeFragment? = null
    private var navigationListener: NavigationChangedListener? = null
    private var mapCenter: Point? = null
    private var mapRotation: Double? = null
    private var mapScale: Double? = null
    private var calculateFare = false
    private var onBookingCancelled = false
    private var checkJobStatusService: Call<SymeVanResponse>? = null
    private var trackTaxiService: Call<SymeVanResponse>? = null
    private var bookingService: Call<SymeVanResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        /**
         * check for location permissions
         */
        PermissionManager.checkForPermissions(
            this, null, PermissionManager.getLocationPermissionList(), 1001
        )
        /**
         * Setup runtime license
         */
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE")
        // setContentView has already run, so the holder_container these handlers add fragments to
        // is part of the inflated layout.
        with(intent) {
            /**
             * Handle launching from shortcuts
             */
            handleShortcut(this@with)

            /**
             * Handle shared deeplink
             */
            handleSharedLink(this@with)

        }
        /**
         * check if application update is available
         */
        checkApplicationUpdate()

        /**
         * Initializes the Views
         */
        initViews()

        /**
         * Handle FCM content
         */
        handleFCMContent()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop, so banner updates only arrive while the screen is
        // visible.
        provider.addListener(this)
    }


    override fun onStop() {
        super.onStop()
        provider.removeListener(this)
    }

    /**
     * display error msg if no internet
     * @param state
     */
    override fun onStateChange(state: ConnectivityProvider.NetworkState) {
        // The close button is rebound on every state change. Tapping it hides the banner until the
        // next state change shows it again.
        checkOfflineBlock(hasInternet(state))
        binding.appBarBinding.contentMapBinding.closeOfflineImage.setOnClickListener {
            checkOfflineBlock(true)
        }
    }

    /**
     * Only a ConnectedState with hasInternet true counts as online. Every other state shows the
     * offline block.
     */
    private fun hasInternet(networkState: ConnectivityProvider.NetworkState) = (networkState as? ConnectivityProvider.NetworkState.ConnectedState)?.hasInternet == true

    /**
     * check if offline block to be displayed or not
     * @param isConnected
     */
    private fun checkOfflineBlock(isConnected: Boolean) {
        if (isConnected) {
            binding.appBarBinding.contentMapBinding.offlineConnectionContainer.visibility = View.GONE
        } else {
            binding.appBarBinding.contentMapBinding.offlineConnectionContainer.visibility = View.VISIBLE
        }
    }

    /**
     * check if application shared deeplink
     * @param sharedIntent
     */
    private fun handleSharedLink(sharedIntent: Intent) {
        val data: Uri? = sharedIntent.data
        if (data != null) {
            // Clears the data on the activity's own intent, so a later pass over that intent does
            // not open the shared trip again.
            intent.data = null
            val params = HashMap<String, String?>()
            for (key in data.queryParameterNames) {
                params[key] = data.getQueryParameter(key)
            }
            // A link without a jobID still reaches decrypt. The trip screen opens only when
            // decrypt returns non-null.
            var jobID: String? = ""
            if (params.containsKey("jobID")) {
                jobID = params["jobID"]
            }
            EncryptionUtils.decrypt(jobID.toString())?.let {
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, SharedTripFragment.newInstance(it))
            }
        }
    }


    /**
     * check if application launched from quick app shortcut
     * @param shortcutIntent
     */
    private fun handleShortcut(shortcutIntent: Intent) {
        // Only the "SCAN" and "RIDES" actions open something. Any other action, including none,
        // falls through.
        when (shortcutIntent.action) {
            "SCAN" -> {
                EventTrackingUtils.logScanToPay("shortcut")
                gotoScan()
            }
            "RIDES" -> {
                val ridesFragment = RidesFragment()
                // Lets the rides screen drive the navigation drawer through this activity.
                ridesFragment.setNavigationDrawerListener(this)
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, ridesFragment)
            }
        }
    }

    /**
     * check if application has shared deeplink
     * @param intent
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleSharedLink(it)
        }
    }

    /**
     * handle FCM bundle values
     */
    private fun handleFCMContent() {
        intent.extras?.let {
            for (key in it.keySet()) {
                // This only logs the extras. Nothing here acts on their values.
                LogUtils.log("FCM", "Key: " + key + " Value: " + intent?.extras?.get(key))
            }
        }
    }

    /**
     * check if application version update is available
     */
    private fun checkApplicationUpdate() {
        try {
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            val currentVersion = pInfo.versionName.toString()
            // The !! throws when the config has no Android version. The catch below handles that,
            // and no dialog is shown.
            val availableVersion = ConfigManager.getInstance().getConfig().getAppVersionNoAndroid()!!
            // The two version names are compared as strings. The alert appears only when the
            // installed name sorts before the configured one.
            if (currentVersion.compareTo(availableVersion) < 0) {
                // Showing a dialog on an activity that is finishing can fail to attach to its
                // window.
                if (!isFinishing) {
                    AlertUtils.showAlert(this, String.format(getString(R.string.newVersion_txt), currentVersion),
                        getString(R.string.updateApp_msg), getString(R.string.update_txt), getString(R.string.notNow_txt)) { dialog, position ->
                        when (position) {
                            -1 -> {
                                // Position -1 is the choice that opens the store. Every other
                                // position just dismisses.
                                DeviceUtils.openPlayStore(this)
                            }
                            else -> {
                                /**
                                 * Dismiss the dialog when user selects the not-now option
                                 */
                                dialog?.dismiss()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorUtils.catchException(e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // This is the request code passed to checkForPermissions in onCreate. Only the first
            // result is checked.
            1001 -> {
                // An interrupted permission request delivers an empty grantResults, which is
                // treated as not granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (SharedPreferenceManager.getInstance().jobId.isEmpty() && !SharedPreferenceManager.getInstance().isHotelCustomer) {
                        // Centres on the user only when there is no stored job id and the user is
                        // not a hotel customer. This keeps the map from moving during an active
                        // job.
                        binding.appBarBinding.contentMapBinding.locationImage.callOnClick()
                    }
                }
            }
            // When granted, request codes 101 and 102 both retry the QR scan button click.
            101 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.appBarBinding.contentMapBinding.qrCodeImage.callOnClick()
                }
            }
            102 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.appBarBinding.contentMapBinding.qrCodeImage.callOnClick()
                }
            }
        }
    }
}
