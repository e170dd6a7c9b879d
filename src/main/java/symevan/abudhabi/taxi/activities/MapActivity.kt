package symevan.abudhabi.taxi.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener
import com.esri.arcgisruntime.tasks.networkanalysis.Route
import com.google.android.material.navigation.NavigationView
import com.huawei.hms.ml.scan.HmsScan
import com.zeugmasolutions.localehelper.Locales
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Call
import symevan.abudhabi.taxi.BuildConfig
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.TaxiAdapter
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.enums.BookStatus
import symevan.abudhabi.taxi.enums.JobStatus
import symevan.abudhabi.taxi.enums.Tracking
import symevan.abudhabi.taxi.fragments.ADVANCE_BOOK
import symevan.abudhabi.taxi.fragments.AddRemarkDialogFragment
import symevan.abudhabi.taxi.fragments.BarcodeFragment
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.DayTimeDialogFragment
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.FareCalculatorFragment
import symevan.abudhabi.taxi.fragments.HelpFragment
import symevan.abudhabi.taxi.fragments.MapModeFragment
import symevan.abudhabi.taxi.fragments.NightTimeDialogFragment
import symevan.abudhabi.taxi.fragments.PaymentDetailsDialogFragment
import symevan.abudhabi.taxi.fragments.ProfileFragment
import symevan.abudhabi.taxi.fragments.RateDialogFragment
import symevan.abudhabi.taxi.fragments.RescheduleDialogFragment
import symevan.abudhabi.taxi.fragments.RideLaterDialogFragment
import symevan.abudhabi.taxi.fragments.RidesFragment
import symevan.abudhabi.taxi.fragments.SavedCardsFragment
import symevan.abudhabi.taxi.fragments.SearchFragment
import symevan.abudhabi.taxi.fragments.SharedTripFragment
import symevan.abudhabi.taxi.fragments.SupportFragment
import symevan.abudhabi.taxi.fragments.spatialReference4326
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
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.PermissionManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.CancelReason
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.Favourite
import symevan.abudhabi.taxi.models.OfficeLocation
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.models.TripInfo
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LocationUtils
import symevan.abudhabi.taxi.utils.LogUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.QueryUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Serves as the callback target for the fragments and dialogs it opens. Each one is handed `this`
 * through a setter or navigationDrawerListener and reports back through the overrides below, which
 * is how results from search, ride-later, remark, cancel, payment and language screens reach the
 * booking state kept in the fields.
 */
@Suppress("SpellCheckingInspection")
class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener, OnMapTypeChangeListener,
    OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface,
    NavigationDrawerDelegate {

    /**
     * Created on first use in onStart. The listener is added in onStart and removed in onStop, so
     * connectivity changes only reach onStateChange while the screen is visible.
     */
    private val provider: ConnectivityProvider by lazy { ConnectivityProvider.createProvider(this) }

    private lateinit var actionBarToggle: ActionBarDrawerToggle
    /**
     * True while the contact screen is open; onContactAdded sets it. The map mode button reads it
     * to tell MapModeFragment which screen it was opened from.
     */
    private var isContactAdded = false
    /**
     * The selected taxi type. loadTaxis sets it to the first configured type and onTaxiSelected
     * replaces it. Every booking call sends its code with !!, so it must be set before any booking
     * starts.
     */
    private var taxiType: TaxiType? = null
    /**
     * Filled by onMapMove when a pickup is resolved, or from the hotel details in
     * operateAsHotelCustomer. It stays null until then, which keeps the ride buttons from doing
     * anything but a "select location" message.
     */
    private var sourcePlace: Place? = null
    /**
     * Filled by onMapMove for the destination field. bookTaxi puts a placeholder place here when
     * the user books without choosing a destination.
     */
    private var destinationPlace: Place? = null
    /**
     * Which field the next map-centre search fills. searchForSelectedCenterPoint updates it from
     * locateTaxiView.sourceSelected, and onItemClick updates it from the tapped place.
     */
    private var placeType = Place.PlaceType.SOURCE
    private lateinit var binding: ActivityMapBinding
    /**
     * Number of taxis for an advance booking. It stays at 1 until onAdvanceBooking stores the
     * count chosen in the ride-later dialog.
     */
    private var totalTaxis = 1
    /**
     * Booking time or times set by onAdvanceBooking: one number, or several separated by commas
     * for recurring bookings. bookInAdvanceTaxi only sends a request when it is set.
     */
    private var timeStamp: String? = null
    // The remark of the booking being sent, which the server gets instead of the pickup's address.
    private var landmark: String? = null
    /**
     * The last base map type picked in MapModeFragment. It is passed back each time the map mode
     * screen opens so that screen can show the current choice.
     */
    private var mapType = MapModeFragment.MAPTYPE.NORMAL
    /*--------------------ESRI----------------------*/
    // Null until the map screen is attached; every call goes through ?. so map actions are skipped
    // before then.
    private var esriMap: EsriMapFragment? = null
    /*----------------------------------------------*/
    private var mapModeFragment: MapModeFragment? = null
    /**
     * Created in setUpMapFragment and attached to the map view only after the map reports LOADED.
     */
    private var navigationListener: NavigationChangedListener? = null
    /**
     * Gesture state for the locked touch listener: onDown records centre, rotation and scale, and
     * onRotate rebuilds the viewpoint from them. All three must be set by onDown before onRotate
     * uses them.
     */
    private var mapCenter: Point? = null
    private var mapRotation: Double? = null
    private var mapScale: Double? = null
    /**
     * True when the activity was started with the FARE extra. The screen then works only as a fare
     * calculator, and closing that calculator finishes the activity.
     */
    private var calculateFare = false
    /**
     * Set when the cancel button opens the cancel dialog and cleared in
     * onBookingCancellationEnded. While it is true, bookTaxi replies change no status,
     * checkForJobStatus replies are dropped, and trackTaxi does not dispatch or start.
     */
    private var onBookingCancelled = false
    /**
     * The three calls in flight are kept so they can be cancelled. Each poller cancels its own
     * previous call before it starts a new one, and closeBookingProcess and onBookingCancelStarted
     * cancel all three.
     */
    private var checkJobStatusService: Call<SymeVanResponse>? = null
    private var trackTaxiService: Call<SymeVanResponse>? = null
    private var bookingService: Call<SymeVanResponse>? = null

    /**
     * Steps run in this order: ask for location permission, set the runtime licence, handle the
     * launch intent, check for an app update, build the views, then log any push extras. Shortcut
     * and deep-link fragments are added to holder_container before initViews can add the help or
     * fare screens there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        /**
         * check for location permissions
         */
        PermissionManager.checkForPermissions(
            this, null, PermissionManager.getLocationPermissionList(), PermissionManager.REQUEST_CODE_LOCATION_PERMISSION_1
        )
        /**
         * Setup runtime license
         */
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE")
        // Both handlers read the same launch intent. A shortcut action and deep-link data are
        // checked separately, so one intent can trigger both.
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

    /**
     * Registration is paired with onStop, so the banner only reacts while the activity is started.
     */
    override fun onStart() {
        super.onStart()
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
        // Shows the offline banner unless the state is connected with internet. The close image is
        // bound again on each change; tapping it hides the banner until the next state change
        // shows it again.
        checkOfflineBlock(hasInternet(state))
        binding.appBarBinding.contentMapBinding.closeOfflineImage.setOnClickListener {
            checkOfflineBlock(true)
        }
    }

    /**
     * Returns true only for a ConnectedState whose hasInternet is true. Any other state, including
     * a connected one without internet, returns false.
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
        // Copies every query parameter into a map, but only the jobID entry is used.
        val data: Uri? = sharedIntent.data
        if (data != null) {
            // Clears the data of the activity's own stored intent (getIntent), not of
            // sharedIntent, so a later pass over the stored intent does not open the same link
            // again.
            intent.data = null
            val params = HashMap<String, String?>()
            for (key in data.queryParameterNames) {
                params[key] = data.getQueryParameter(key)
            }
            // Starts with an empty string and is replaced only when the link carries a jobID
            // parameter.
            var jobID: String? = ""
            if (params.containsKey("jobID")) {
                jobID = params["jobID"]
            }
            // The link carries the job ID encrypted. When decrypt returns null nothing is opened;
            // otherwise the shared-trip screen is added with the decrypted ID.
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
        // Only the "SCAN" and "RIDES" actions are handled. Any other action, including a normal
        // launch, does nothing here.
        when (shortcutIntent.action) {
            "SCAN" -> {
                EventTrackingUtils.logScanToPay("shortcut")
                gotoScan()
            }
            "RIDES" -> {
                val ridesFragment = RidesFragment()
                // The rides screen gets this activity as its drawer delegate, so its menu button
                // reaches onNavigationMenuClick.
                ridesFragment.navigationDrawerListener = this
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
        // A new intent on a running activity handles only shared links; shortcut actions are
        // handled in onCreate alone.
        intent?.let {
            handleSharedLink(it)
        }
    }

    /**
     * handle FCM bundle values
     */
    private fun handleFCMContent() {
        // Only logs each extra's key and value; the push content does not change the screen.
        intent.extras?.let {
            for (key in it.keySet()) {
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
            // The !! makes a missing configured version throw. The catch below takes it, so the
            // alert is skipped.
            val availableVersion = ConfigManager.getInstance().getConfig().getAppVersionNoAndroid()!!
            // The two version names are compared part by part as numbers (a missing part counts as
            // 0). The alert appears only when the configured version is the newer one.
            val current = currentVersion.split(".").map { it.toInt() }
            val available = availableVersion.split(".").map { it.toInt() }
            // Worked example: current 2.3 and available 2.10 give [2,3] and [2,10]. Position 0
            // compares equal and position 1 gives 10 against 3, which is positive, so newer is
            // positive and the alert shows. For 2.3 against 2.3.1 the missing third part counts as
            // 0, so 1 against 0 also counts as newer. A part that is not a number makes toInt
            // throw, and the catch skips the alert.
            val newer = (0 until maxOf(current.size, available.size))
                .map { available.getOrElse(it) { 0 }.compareTo(current.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
            if (newer > 0) {
                // Skips the dialog when the activity is already finishing, because a window cannot
                // be shown for it then.
                if (!isFinishing) {
                    AlertUtils.showAlert(this, String.format(getString(R.string.newVersion_txt), currentVersion),
                        getString(R.string.updateApp_msg), getString(R.string.update_txt), getString(R.string.notNow_txt)) { dialog, position ->
                        when (position) {
                            DialogInterface.BUTTON_POSITIVE -> {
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
            // Any failure (package info, missing config, a version part that is not a number) is
            // logged and reported, and no alert is shown.
            e.printStackTrace()
            ErrorUtils.catchException(e)
        }
    }

    /**
     * For every request code only the first grant result is checked, so a list of several
     * permissions counts as granted when its first entry is.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionManager.REQUEST_CODE_LOCATION_PERMISSION_1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a location grant the locate button is tapped only when no job is
                    // active and the user is not a hotel customer. During a job the map follows
                    // the booking, and a hotel pickup is fixed.
                    if (SharedPreferenceManager.getInstance().jobId.isEmpty() && !SharedPreferenceManager.getInstance().isHotelCustomer) {
                        binding.appBarBinding.contentMapBinding.locationImage.callOnClick()
                    }
                }
            }
            PermissionManager.REQUEST_CODE_CAMERA_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Taps the QR button again so gotoScan runs a second time, now that the
                    // permission is held.
                    binding.appBarBinding.contentMapBinding.qrCodeImage.callOnClick()
                }
            }
            PermissionManager.REQUEST_CODE_CAMERA_STORAGE_PERMISSION -> {
                // The camera and storage request comes from the Huawei scan path in gotoScan; a
                // grant repeats the scan tap in the same way.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.appBarBinding.contentMapBinding.qrCodeImage.callOnClick()
                }
            }
        }
    }

    /**
     * Order matters here: ride buttons stay disabled until onMapMove resolves a pickup, esriMap is
     * looked up before setUpMapFragment uses it, and loadTaxis sets taxiType before
     * operateAsHotelCustomer calls onTaxiSelected(taxiType!!).
     */
    private fun initViews() {
        enableRideControls(false)
        binding.appBarBinding.locateTaxiView.onItemClickListener = this
        // A missing fragment, or one of another type, leaves esriMap null, and every later map
        // call is then skipped through ?.
        esriMap = supportFragmentManager.findFragmentById(R.id.esriMapFragment) as? EsriMapFragment


        // The toggle is built without a toolbar and only keeps the drawer indicator in step.
        // Opening and closing comes from menuImage and onNavigationMenuClick.
        actionBarToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout, null, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(actionBarToggle)
        actionBarToggle.syncState()
        actionBarToggle.setHomeAsUpIndicator(R.drawable.ic_menu)
        actionBarToggle.isDrawerIndicatorEnabled = true


        binding.navView.setNavigationItemSelectedListener(this)
        binding.appBarBinding.contentMapBinding.menuImage.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }

        }

        setUpMapFragment()
        loadTaxis()
        binding.appBarBinding.contentMapBinding.mapModeImage.setOnClickListener {
            // Removes the map mode screen already shown before adding a new one, so two never
            // stack.
            if (mapModeFragment?.isAdded == true) {
                FragmentUtils.popAllFragmentsInBackStack(mapModeFragment as Fragment)
            }
            // Tells the map mode screen where it was opened from: "contact_us" takes priority over
            // "fare_calculator", and "main" is the default.
            var fragName = "main"
            if (isContactAdded) fragName = "contact_us"
            else if (calculateFare) fragName = "fare_calculator"
            mapModeFragment = MapModeFragment.newInstance(fragName, mapType)
            mapModeFragment?.setMapTypeChangeListener(this)
            FragmentUtils.addFragmentToContainer(
                this@MapActivity, R.id.holder_container,
                mapModeFragment!!, FragmentUtils.ANIMATION.FADE
            )
        }
        binding.appBarBinding.contentMapBinding.qrCodeImage.setOnClickListener {
            EventTrackingUtils.logScanToPay("app")
            gotoScan()
        }
        // The booking event is logged before any check, so taps that later fail on connection or
        // on a missing pickup are logged too.
        binding.appBarBinding.contentMapBinding.rideNowButton.setOnClickListener {
            EventTrackingUtils.logBooking(sourcePlace?.address.toString(),destinationPlace?.address.toString(),taxiType?.titleEn.toString())
            if (DeviceUtils.isConnected(this) && !isFinishing) {
                // A booking needs both a resolved sourcePlace and visible text in the pickup
                // field. Every path that passes goes through the remark dialog, and the booking
                // itself starts from onBookingConfirmed.
                if (sourcePlace != null && binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text?.isNotEmpty()!!) {
                    // Need to verify source location before any booking
                    if (LocationUtils.isLocationServicesEnabled(this)) {
                        // When the pickup is not near the device's location the user must confirm
                        // first. With location services off this distance check is skipped.
                        var isNearCurrentLocation: Boolean = esriMap?.checkDistanceBetweenSourceAndCurrentLocation(sourcePlace!!)!!
                        if (isNearCurrentLocation) {
                            showRemarkDialog(false)
                        } else {
                            AlertUtils.showAlert(this,
                                getString(R.string.proceedBooking_msg),
                                getString(R.string.sourceNotEqualToCurrentLocation_msg),
                                getString(R.string.yes_txt), getString(R.string.no_txt)
                            ) { dialogInterface, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    showRemarkDialog(false)
                                } else {
                                    dialogInterface?.dismiss()
                                }
                            }
                        }
                    } else {
                        showRemarkDialog(false)
                    }
                } else {
                    showToast(this, getString(R.string.selectLocation_msg))
                }
            } else if (!isFinishing) {
                AlertUtils.showAlert(
                    this, getString(R.string.noInternetConnection_txt),
                    getString(R.string.ok_txt), false
                )
            } else {
                showToast(this, getString(R.string.noInternetConnection_txt))
            }
        }
        // Opens the cancel dialog only while a job ID is stored; without one, the tap does
        // nothing.
        binding.appBarBinding.contentMapBinding.cancelBookingButton.setOnClickListener {
            if (isFinishing) return@setOnClickListener
            if (SharedPreferenceManager.getInstance().jobId.isNotEmpty()) {
                val cancelBookingDialogFragment = CancelBookingDialogFragment.newInstance(SharedPreferenceManager.getInstance().jobId,false)
                cancelBookingDialogFragment.setOnCancelListener(this)
                cancelBookingDialogFragment.show(supportFragmentManager, CancelBookingDialogFragment.toString())
                // The button is disabled so the dialog cannot open twice, and onBookingCancelled
                // mutes the pollers until onBookingCancellationEnded clears both.
                binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = false
                onBookingCancelled = true
            }
        }
        // Ride later goes to the advance-booking dialogs in onLocateTaxiClick rather than straight
        // to booking.
        binding.appBarBinding.contentMapBinding.rideLaterButton.setOnClickListener {
            onLocateTaxiClick(it)
        }
        // Tapping a fare opens a dialog with the text as shown, which is the formatted fare once
        // onRouteCalculated has run.
        binding.appBarBinding.locateTaxiView.binding?.dayCostText?.setOnClickListener { onDayTariffClick(it) }
        binding.appBarBinding.locateTaxiView.binding?.nightCostText?.setOnClickListener { onNightTariffClick(it)}

        // The third drawer item reads as orders for hotel customers and as rides for everyone
        // else.
        if (binding.navView.menu.getItem(2) != null) {
            val menuItem = binding.navView.menu.getItem(2)
            if (SharedPreferenceManager.getInstance().isHotelCustomer) menuItem.title =getString(R.string.yourOrders_txt)
            else menuItem.title =getString(R.string.yourRides_txt)
        }
        // The extra is read before the branch below, because fare-calculator mode takes priority
        // over both help screens.
        if (intent.hasExtra("FARE")) calculateFare = intent.getBooleanExtra("FARE", false)
        // The six help images are used for the full guide and, with 4 as the second argument, for
        // the payment guide.
        val imageList: ArrayList<Int> = ArrayList<Int>()
        imageList.add(R.drawable.help_01)
        imageList.add(R.drawable.help_02)
        imageList.add(R.drawable.help_03)
        imageList.add(R.drawable.help_04)
        imageList.add(R.drawable.help_05)
        imageList.add(R.drawable.help_06)
        // At most one screen opens: the fare calculator when launched for it, else the full help
        // on first launch, else the payment guide while its flag is set.
        if (calculateFare) {
            val fareCalculatorFragment = FareCalculatorFragment()
            fareCalculatorFragment.setOnCalculateFareListener(this)
            FragmentUtils.addFragmentToContainer(
                this@MapActivity,
                R.id.holder_container, fareCalculatorFragment, FragmentUtils.ANIMATION.NONE
            )
        } else if (SharedPreferenceManager.getInstance().isFirstLaunch) {
            FragmentUtils.addFragmentToContainer(
                this, R.id.holder_container,
                HelpFragment.newInstance(imageList)
            )
            // Clearing the payment guide flag along with first launch means a new install sees the
            // full guide once and never the payment guide on top of it.
            SharedPreferenceManager.getInstance().setFirstTimeLaunch(false)
            SharedPreferenceManager.getInstance().isPaymentGuide = false
        } else if(SharedPreferenceManager.getInstance().isPaymentGuide) {
            FragmentUtils.addFragmentToContainer(
                this, R.id.holder_container,
                HelpFragment.newInstance(imageList, 4)
            )
            SharedPreferenceManager.getInstance().isPaymentGuide = false
        }
        // Applies hotel mode after taxiType is set, because the hotel branch reloads taxis and
        // tariff through onTaxiSelected.
        operateAsHotelCustomer(SharedPreferenceManager.getInstance().isHotelCustomer)
        // Footer text is the version string resource with the app version number filled in.
        val versionText = String.format(
            getString(R.string.version_txt),
            DeviceUtils.getAppVersionNo()
        )
        binding.appVersionNoText.text = versionText
    }

    /**
     * Opens the advance-booking dialog: RideLaterDialogFragment for regular customers,
     * RescheduleDialogFragment titled "ride later" for hotel customers. Both take the pickup and
     * the taxi type code, and both report back through onAdvanceBooking.
     */
    private fun onLocateTaxiClick (view: View){
        if (isFinishing){
            return
        }
        if (DeviceUtils.isConnected(this) && !isFinishing) {
            if (sourcePlace != null && binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text?.isNotEmpty()!!) {
                if(!SharedPreferenceManager.getInstance().isHotelCustomer()) {
                    val rideLaterFragment =RideLaterDialogFragment.newInstance(sourcePlace!!,taxiType?.code!!)
                    rideLaterFragment.setOnAdvanceBookingListener(this)
                    rideLaterFragment.show(supportFragmentManager,rideLaterFragment.toString())
                }else{
                    val rescheduleFragment=RescheduleDialogFragment.newInstance(sourcePlace!!,getString(R.string.rideLater_txt),
                        taxiType?.code!!
                    )
                    rescheduleFragment.setOnAdvanceBookingListener(this)
                    rescheduleFragment.show(supportFragmentManager,RescheduleDialogFragment.toString())
                }
                // Returns once a dialog is shown, so the "select location" toast appears only when
                // no pickup is set.
                return
            }
            Toast.makeText(this, getString(R.string.selectLocation_msg), Toast.LENGTH_SHORT).show()
        } else if (!isFinishing) {
            AlertUtils.showAlert(
                this,
                getString(R.string.noInternetConnection_txt),
                getString(R.string.ok_txt),
                false
            )
        } else {
            showToast(this, getString(R.string.noInternetConnection_txt))
        }
    }

    /**
     * Logs the tariff view, then shows the day fare text as currently displayed in a dialog.
     */
    private fun onDayTariffClick (view: View){
        if (isFinishing){
            return
        }
        EventTrackingUtils.logTariff("day")
        val dayTimeFragment = DayTimeDialogFragment.newInstance(binding.appBarBinding.locateTaxiView.binding?.dayCostText?.text.toString())
        dayTimeFragment.show(supportFragmentManager,
                dayTimeFragment.toString())
    }

    /**
     * Same as the day tariff, but uses the night fare text and logs "night".
     */
    private fun onNightTariffClick (view: View){
        if (isFinishing){
            return
        }
        EventTrackingUtils.logTariff("night")
        val nightTimeFragment = NightTimeDialogFragment.newInstance(binding.appBarBinding.locateTaxiView.binding?.nightCostText?.text.toString())
        nightTimeFragment.show(supportFragmentManager,
                nightTimeFragment.toString())
    }

    /**
     * Called back by AddRemarkDialogFragment, which showRemarkDialog opens. The flag given to that
     * dialog comes back here and picks the advance or the immediate booking path.
     */
    override fun onBookingConfirmed(isAdvanceBooking: Boolean, remark: String) {
        // A blank remark, such as "  ", sends the pickup's own address. Any other remark is sent
        // in its place for this booking, and the pickup keeps its address.
        landmark = if (remark.trim().isEmpty()) null else remark
        if (isAdvanceBooking)
            bookInAdvanceTaxi()
        else
            bookTaxi()
    }

    /**
     * When checkForPermissions returns false, the permission request is made instead, and
     * onRequestPermissionsResult taps the QR button again after a grant.
     */
    private fun gotoScan() {
        // Huawei devices scan through ScanKitActivity, others through the barcode fragment
        if (Build.MANUFACTURER.contains("Huawei", ignoreCase = true) || Build.BRAND.contains("Huawei", ignoreCase = true)) {
            if (PermissionManager.checkForPermissions(
                    this,
                    null,
                    PermissionManager.cameraStoragePermissionList, PermissionManager.REQUEST_CODE_CAMERA_STORAGE_PERMISSION
                )
            ) {
                // The scan activity's result returns to onActivityResult with REQUEST_SCAN.
                startActivityForResult(
                    Intent(this@MapActivity, ScanKitActivity::class.java),
                    REQUEST_SCAN
                )
            }
        } else {
            if (PermissionManager.checkForPermissions(
                    this,
                    null,
                    PermissionManager.cameraPermissionList,
                    PermissionManager.REQUEST_CODE_CAMERA_PERMISSION
                )
            ) {
                // On other devices the barcode screen is added above the map with this activity
                // passed to its constructor.
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container,BarcodeFragment(this), FragmentUtils.ANIMATION.NONE)
            }
        }
    }

    /**
     * Hotel customers book through bookTaxiInAdvance and everyone else through bookRecurring. Both
     * send the remark, or the pickup address when there is none, plus the time string and the taxi
     * count. The progress dialog shown here is hidden in each callback.
     */
    private fun bookInAdvanceTaxi() {
        showProgressDialog(getString(R.string.pleaseWait_txt))
        if (timeStamp != null) {
            if (SharedPreferenceManager.instance.isHotelCustomer) {
                NetworkManager.getInstance().bookTaxiInAdvance(this, sourcePlace?.longitude!!,
                    sourcePlace?.latitude!!, taxiType?.code!!,
                    landmark ?: sourcePlace?.address!!, timeStamp!!, totalTaxis, object : NetworkCallbackListener {
                        override fun onFailure(networkError: Boolean) {
                            // Returns before touching dialogs when the activity is finishing; this
                            // also leaves the progress dialog untouched.
                            if (isFinishing) return
                            hideProgressDialog()
                            if (!networkError)
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.serverError_msg),
                                    getString(R.string.ok_txt), false)
                            else
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.noInternetConnection_txt),
                                    getString(R.string.ok_txt), false)

                        }

                        override fun onSuccess(symeVanResponse: SymeVanResponse) {
                            if (isFinishing) return
                            hideProgressDialog()
                            // Each known status shows its own alert. A status matching none of
                            // them shows nothing after the progress dialog closes.
                            val status: Int? = symeVanResponse.data?.status
                            var isError = false

                            when {
                                (status == ADVANCE_BOOK.SUCCESS.status) -> {
                                    // The hotel path formats timeStamp as a single number when it
                                    // builds the success message.
                                    AlertUtils.showAlert(this@MapActivity, String.format(getString(R.string.advancedBookingSuccess_txt),
                                        UnitUtils.getDateTime(timeStamp?.toLong()!!)) ,
                                        getString(R.string.ok_txt),
                                        false)
                                }

                                (status == ADVANCE_BOOK.BOOKING_EXISTS.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.bookingAlreadyExists_txt),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.INCORRECT_DATE_TIME.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.advanceBookingDateTimeError_msg),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.NOT_REGISTERED_CUSTOMER.status) -> {
                                    isError = true
                                }

                                (status == ADVANCE_BOOK.TAXIS_MORE_THAN_5.status) -> {
                                    isError = true
                                }
                            }

                            // These statuses show the server's own message
                            if (isError)
                                AlertUtils.showAlert(this@MapActivity, symeVanResponse.data?.message.toString(),
                                    getString(R.string.ok_txt), false)


                        }
                    })
            }

            else {
                // Regular customers go through the recurring-booking call, whose timeStamp can
                // list several times.
                NetworkManager.getInstance().bookRecurring(this, sourcePlace?.longitude!!,
                    sourcePlace?.latitude!!, taxiType?.code!!,
                    landmark ?: sourcePlace?.address!!, timeStamp!!, totalTaxis, object : NetworkCallbackListener {
                        override fun onFailure(networkError: Boolean) {
                            if (isFinishing) return
                            hideProgressDialog()
                            if (!networkError)
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.serverError_msg),
                                    getString(R.string.ok_txt), false)
                            else
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.noInternetConnection_txt),
                                    getString(R.string.ok_txt), false)

                        }

                        override fun onSuccess(symeVanResponse: SymeVanResponse) {
                            if (isFinishing) return
                            hideProgressDialog()
                            val status: Int? = symeVanResponse.data?.status
                            var isError = false

                            when {
                                (status == ADVANCE_BOOK.SUCCESS.status) -> {

                                    // Builds one line per booked time for the success message.
                                    var timeString = ""

                                    val timeList = ArrayList<Long>()

                                    // Several bookings come as comma-separated timestamps
                                    if (timeStamp?.contains(",")!!) {
                                        val arr = timeStamp?.split(",")
                                        if (arr != null) {
                                            for (time in arr) {
                                                // Trimming lets values written with a space after
                                                // the comma still parse as numbers.
                                                val formattedTime = time.trim().toLong()
                                                timeList.add(formattedTime)
                                                timeString = QueryUtils.appendWithNewLine(timeString,
                                                    UnitUtils.getDateTime(formattedTime)).toString()
                                            }
                                        }
                                    }
                                    else
                                        timeString = UnitUtils.getDateTime(timeStamp?.toLong()!!)

                                    AlertUtils.showAlert(this@MapActivity,
                                        String.format(getString(R.string.advancedBookingSuccess_txt),
                                            timeString),
                                        getString(R.string.ok_txt),
                                        false)
                                }

                                (status == ADVANCE_BOOK.BOOKING_EXISTS.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.bookingAlreadyExists_txt),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.INCORRECT_DATE_TIME.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.advanceBookingDateTimeError_msg),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.NOT_REGISTERED_CUSTOMER.status) -> {
                                    isError = true
                                }

                                (status == ADVANCE_BOOK.TAXIS_MORE_THAN_5.status) -> {
                                    isError = true
                                }
                            }

                            // These statuses show the server's own message
                            if (isError)
                                AlertUtils.showAlert(this@MapActivity, symeVanResponse.data?.message.toString(),
                                    getString(R.string.ok_txt), false)


                        }
                    })
            }
        }
    }

    /**
     * Dismisses every open dialog first, for example the ride-later dialog that led here, so only
     * the remark dialog is left. isAdvanceBooking goes through the dialog and comes back in
     * onBookingConfirmed.
     */
    private fun showRemarkDialog(isAdvanceBooking: Boolean) {
        if (isFinishing) return
        FragmentUtils.dismissAllDialogFragments(supportFragmentManager)
        val addRemarkDialogFragment = AddRemarkDialogFragment.newInstance(isAdvanceBooking)
        addRemarkDialogFragment.setOnBookingListener(this@MapActivity)
        addRemarkDialogFragment.show(supportFragmentManager, addRemarkDialogFragment.toString())
    }

    /**
     * Switches the pickup field and buttons between hotel and regular modes. In hotel mode the
     * pickup is fixed to the stored hotel: the field is greyed and disabled, the location button
     * hidden, and sourcePlace built from the hotel details.
     */
    private fun operateAsHotelCustomer(isHotelCustomer: Boolean) {
        if (isHotelCustomer) {
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer
                ?.setBackgroundResource(R.drawable.bg_circular_rect_grey)
            binding.appBarBinding.contentMapBinding.rideNowButton.text =
                getString(R.string.orderNow_txt)
            binding.appBarBinding.contentMapBinding.rideLaterButton.text =
                getString(R.string.orderLater_txt)
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.isEnabled = false
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(
                SharedPreferenceManager.getInstance().hotelDetails.name)
            // Zooms to the hotel only when both coordinates are stored. Note that zoomTo takes
            // longitude first.
            if (SharedPreferenceManager.getInstance().hotelDetails.lat != null &&
                SharedPreferenceManager.getInstance().hotelDetails.lon != null
            ) {
                esriMap?.zoomTo(SharedPreferenceManager.getInstance().hotelDetails.lon!!,
                    SharedPreferenceManager.getInstance().hotelDetails.lat!!)
            }
            // Booking uses this place whatever the map shows, because hotel customers cannot move
            // their pickup.
            sourcePlace = MapUtils.getPlace(SharedPreferenceManager.getInstance().hotelDetails)
            binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.locationImage.visibility = View.INVISIBLE
            // Reselecting the current type loads nearby taxis and the tariff for the hotel pickup.
            // It needs taxiType to be set already, which loadTaxis does.
            onTaxiSelected(taxiType!!)
        } else {
            // The regular branch restores the red-bordered, enabled pickup field and the button
            // texts. sourcePlace and the field text stay as they were.
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer
                ?.setBackgroundResource(R.drawable.bg_circular_border_red)
            binding.appBarBinding.contentMapBinding.rideNowButton.text =
                getString(R.string.rideNow_txt)
            binding.appBarBinding.contentMapBinding.rideLaterButton.text =
                getString(R.string.rideLater_txt)
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.isEnabled = true
        }
    }

    /**
     * Starts an immediate booking. Any earlier booking call is cancelled, nearby-taxi loading
     * stops and the map is cleared, so only the passenger and tracked-taxi graphics appear from
     * here on.
     */
    private fun bookTaxi() {
        if (bookingService != null) {
            bookingService!!.cancel()
        }
        esriMap?.cancelNearbyCall()
        esriMap?.clearMap()
        if (destinationPlace == null) {
            // With no destination chosen, a placeholder place of type DESTINATION is built in the
            // pickup's spatial reference, so the request still has destination values.
            destinationPlace = Place("", "", "", 0.0,
                0.0,
                Place.PlaceType.DESTINATION,
                Place.TaxiZone.NORMAL,
                false,
                sourcePlace?.spatialReference!!)
        }
        showBookingController(true)
        binding.appBarBinding.contentMapBinding.bookingStatusText.text =
            getString(R.string.bookingTaxi_txt)
        binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = View.VISIBLE
        // The cancel button stays hidden and disabled until checkForJobStatus shows it, once a job
        // ID exists to cancel.
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = false
        binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = View.INVISIBLE
        bookingService = NetworkManager.getInstance().bookNow(this@MapActivity,
            sourcePlace?.longitude!!,
            sourcePlace?.latitude!!,
            destinationPlace?.longitude!!,
            destinationPlace?.latitude!!,
            taxiType?.code!!,
            landmark ?: sourcePlace!!.address!!,
            destinationPlace?.address!!,
            object : NetworkCallbackListener {
                // The job ID, start time and pickup point are saved before any status check.
                // setUpMapFragment and onBookingCancellationEnded read them to resume polling, and
                // the saved start time keeps the original search deadline across restarts.
                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    if (isFinishing) {
                        return
                    }
                    val data: Data? = symeVanResponse.data
                    val jobID: String? = data?.uid
                    binding.appBarBinding.contentMapBinding.bookingStatusText.text =
                        symeVanResponse.data?.message
                    val startTime: Long = System.currentTimeMillis()
                    SharedPreferenceManager.getInstance().saveJobId(jobID)
                    SharedPreferenceManager.getInstance()
                        .saveJobStatusStartTime(startTime)
                    SharedPreferenceManager.getInstance()
                        .saveSourcePoint(Point(sourcePlace!!.latitude!!,
                            sourcePlace!!.longitude!!,
                            SpatialReference.create(sourcePlace!!.spatialReference!!)))
                    // While the cancel dialog is open the job ID is still saved, but the status is
                    // not acted on; onBookingCancellationEnded picks the job up again.
                    if (!onBookingCancelled) {
                        val status: Int? = data?.status
                        if (status == BookStatus.UNSUCCESSFUL.status) {
                            closeBookingProcess(getString(R.string.bookingUnsuccessful_msg), true)
                        } else if (status == BookStatus.BOOK_CANCELLED_RECENTLY.status) {
                            closeBookingProcess(getString(R.string.taxiCancelledRecently_msg), true)
                        } else if (status == BookStatus.SUCCESS.status ||
                            status == BookStatus.TAXI_FOUND.status ||
                            status == BookStatus.STILL_SEARCHING.status
                        ) {
                            // Hotel orders are not followed on this screen. After the success
                            // alert, OK clears the job and the map and brings back the selection
                            // controls.
                            if (SharedPreferenceManager.getInstance().isHotelCustomer) {
                                binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility =
                                    View.INVISIBLE
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.successfullyBooked_txt),
                                    getString(R.string.hotelOrderSuccess_msg),
                                    { dialog: DialogInterface?, which: Int ->
                                        showBookingController(false)
                                        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.jobStatusContainer.visibility =
                                            View.GONE
                                        SharedPreferenceManager.getInstance().clearJobId()
                                        esriMap?.clearMap()
                                    },
                                    getString(R.string.ok_txt))
                            } else {
                                // Regular customers get a passenger marker at the saved pickup,
                                // then status polling begins.
                                esriMap?.addPassenger(SharedPreferenceManager.getInstance().sourcePoint.x,
                                    SharedPreferenceManager.getInstance().sourcePoint.y)
                                checkForJobStatus(jobID, startTime)
                            }
                        } else if (status == BookStatus.PASSENGER_IN_TAXI.status) {
                            esriMap?.removePassenger()
                            checkForJobStatus(jobID, startTime)
                            binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility =
                                View.GONE
                            binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.arrivalTimeBookingContainer.visibility =
                                View.GONE
                        }
                    }
                }

                override fun onFailure(networkError: Boolean) {
                    if (isFinishing) {
                        return
                    }
                    // On a network error the user may retry, which calls bookTaxi again and
                    // cancels any earlier call. Cancelling ends the process but keeps any stored
                    // job ID.
                    if (networkError) {
                        AlertUtils.showAlert(this@MapActivity,
                            getString(R.string.checkIInternet_msg),
                            getString(R.string.retry_txt),
                            getString(R.string.cancel_txt),
                            { dialog: DialogInterface?, which: Int ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    bookTaxi()
                                } else {
                                    closeBookingProcess(getString(R.string.noInternetConnection_txt),
                                        false)
                                }
                            })
                    } else {
                        // A server error ends the process with the job ID kept, so a job that did
                        // get created can still be resumed.
                        closeBookingProcess(getString(R.string.serverError_msg), false)
                    }
                }
            })
    }

    /**
     * Shorthand for closeBookingProcess with no alert title.
     */
    private fun closeBookingProcess(message: String?, clearJOB: Boolean) {
        closeBookingProcess(null, message, clearJOB)
    }

    /**
     * Ends or pauses the booking flow. It dismisses the cancel dialog if it is showing, cancels
     * the three calls in flight, and alerts with the message, which must not be null. Only when
     * clearJobID is true are the stored job and booking UI cleared; otherwise the job ID stays for
     * a later resume.
     */
    private fun closeBookingProcess(title: String?, message: String?, clearJobID: Boolean) {
        if (isFinishing)
            return
        val cancelBookingDialogFragment = supportFragmentManager.findFragmentByTag(CancelBookingDialogFragment.toString())
        val cancelDialog = (cancelBookingDialogFragment as? CancelBookingDialogFragment)
        cancelDialog?.let { dialog ->
            if (dialog.isAdded && dialog.isInLayout && dialog.isVisible) {
                dialog.dismiss()
            }
        }
        bookingService?.cancel()
        checkJobStatusService?.cancel()
        trackTaxiService?.cancel()
        AlertUtils.showAlert(this, title, message!!, getString(R.string.ok_txt), false)
        if(clearJobID) {
            showBookingController(false)
            SharedPreferenceManager.getInstance().clearJobId()
            binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = GONE
            binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.jobStatusContainer.visibility = GONE
            esriMap?.clearMap()
        }
        // Reselecting the current type reloads nearby taxis and the tariff for the pickup that is
        // still set.
        taxiType?.let {
            onTaxiSelected(it)
        }
    }

    /**
     * Polls the job's status. STILL_SEARCHING is the only status that schedules this method again.
     * TAXI_ALLOCATED and PASSENGER_IN_TAXI hand over to trackTaxi through getAllocatedTaxiDetails,
     * and the end states call closeBookingProcess. A status matching no branch stops the loop
     * without any change.
     */
    private fun checkForJobStatus(jobID: String?, startTime: Long) {
        // Cancels the previous status call so that only one is ever in flight.
        checkJobStatusService?.cancel()
        // Show booking status container
        binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = VISIBLE

        // Set the status text to "assigning taxi"
        binding.appBarBinding.contentMapBinding.bookingStatusText.text = getString(R.string.assigningTaxi_txt)
        binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = VISIBLE
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = true
        // A null jobID only updates the status UI and sends no request.
        jobID?.let {
            checkJobStatusService = NetworkManager.getInstance().checkBookingJobStatus(
                this,
                it,
                object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (isFinishing)
                            return
                        // A server error closes with the job kept. A network error offers a retry
                        // that starts the same check with the original start time, so the deadline
                        // does not move.
                        if (!networkError) {
                            closeBookingProcess(getString(R.string.serverError_msg), false)
                        } else {
                            // Offer to retry the status check or give up on the booking
                            AlertUtils.showAlert(
                                this@MapActivity,
                                getString(R.string.checkIInternet_msg),
                                getString(R.string.retry_txt),
                                getString(R.string.cancel_txt)
                            ) { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                    checkForJobStatus(jobID, startTime)
                                else
                                    closeBookingProcess(getString(R.string.noInternetConnection_txt), false)
                            }
                        }
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        // Replies that arrive while the cancel dialog is open, or after finishing,
                        // are dropped.
                        if (onBookingCancelled || isFinishing)
                            return
                        val status = symeVanResponse.data?.status
                        when (status) {
                            JobStatus.TAXI_ALLOCATED.status -> {
                                // Log taxi allocated event
                                EventTrackingUtils.logEvent("taxi_allocated")
                                // Display allocated taxi details
                                getAllocatedTaxiDetails(symeVanResponse, jobID)
                            }
                            JobStatus.PASSENGER_IN_TAXI.status -> {
                                esriMap?.removePassenger()
                                getAllocatedTaxiDetails(symeVanResponse, jobID)
                                binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = GONE
                                binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.arrivalTimeBookingContainer.visibility = GONE
                            }
                            JobStatus.STILL_SEARCHING.status -> {
                                val currentTime = System.currentTimeMillis()
                                // Example: with startTime 120 s ago and jobLastingTimeInSeconds of
                                // 300, elapsed 120 < 300, so the check runs again after the
                                // polling interval; an interval of 5 s becomes 5 × 1000 = 5000 ms.
                                // At 300 s or more the request is aborted and the job cleared.
                                val elapsedTime = TimeUnit.MILLISECONDS.toSeconds(currentTime - startTime)
                                val timeout = ConfigManager.getInstance().config.jobLastingTimeInSeconds!!
                                if (elapsedTime < timeout) {
                                    // Job is still being processed, check again after the configured polling interval
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        checkForJobStatus(jobID, startTime)
                                    }, (ConfigManager.getInstance().config.durationForPollingTaxiLocationInSeconds?.toLong()!! * 1000))
                                } else {
                                    // Job lasting time elapsed, show error dialog
                                    closeBookingProcess(getString(R.string.requestAborted_txt), getString(R.string.timeoutError_msg), true)
                                }
                            }
                            // A finished trip asks for a rating and maybe a review, then the job
                            // is cleared.
                            JobStatus.TRIP_COMPLETED.status -> {
                                EventTrackingUtils.logEvent("trip_completed", "CheckStatus")
                                showRating(jobID)
                                requestReview()
                                // Show a dialog indicating that the trip has been completed
                                closeBookingProcess(getString(R.string.tripCompleted_txt), true)
                            }
                            JobStatus.TAXI_NOT_AVAILABLE.status -> {
                                closeBookingProcess(getString(R.string.noTaxisAvailable_msg), true)
                            }
                            // An unknown or stale job ID shows the server's message and clears the
                            // job.
                            JobStatus.WRONG_OR_OLD_JOB_ID.status -> {
                                closeBookingProcess(symeVanResponse.data?.message, true)
                            }
                            JobStatus.BOOKING_CANCELLED.status -> {
                                closeBookingProcess(getString(R.string.taxiCancelledRecently_msg), true)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Counts every completed trip. Example: the 2nd and 4th trips pass the even test, but once the
     * review dialog has shown for a version, lastReviewVersion blocks it until the version name
     * changes.
     */
    private fun requestReview() {
        val completedTrips = SharedPreferenceManager.getInstance().getCompletedTrips() + 1
        SharedPreferenceManager.getInstance().setTripCompleted(completedTrips)
        // Ask for a review on every second completed trip, once per app version
        if (completedTrips % 2 == 0 && BuildConfig.VERSION_NAME != SharedPreferenceManager.getInstance().lastReviewVersion && !isFinishing) {
            showReviewDialog()
            SharedPreferenceManager.getInstance().lastReviewVersion = BuildConfig.VERSION_NAME
            EventTrackingUtils.logEvent("request_review")
        }
    }

    // Method to show the rating dialog fragment
    private fun showRating(jobId: String?) {
        if (isFinishing)
            return
        // A null jobId becomes the text "null" through toString.
        val rateDialogFragment = RateDialogFragment.newInstance(jobId.toString())
        rateDialogFragment.show(supportFragmentManager, RateDialogFragment.toString())
    }

    private fun showReviewDialog() {
        if (isFinishing)
            return
        // Both buttons dismiss the dialog; only the positive one opens the store listing first.
        AlertUtils.showAlert(
            this,
            getString(R.string.ratingTitle_txt),
            getString(R.string.ratingReview_msg),
            getString(R.string.rate_txt),
            getString(R.string.noThanks_txt)
        ) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                DeviceUtils.openPlayStore(this)
                dialog?.dismiss()
            } else {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Swaps the searching banner for the allocated-taxi card and fills it from this response. The
     * click listeners are replaced on every call and capture this response's numbers. Tracking
     * starts at the end unless a cancel is in progress.
     */
    private fun getAllocatedTaxiDetails(symeVanResponse: SymeVanResponse, jobID: String?) {
        // Hide booking status container
        binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = GONE
        // Show allocated taxi details container
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.jobStatusContainer.visibility = VISIBLE

        // Update allocated taxi details
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.jobIDText.text = symeVanResponse.data?.jobNo
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.taxiNoText.text = symeVanResponse.data?.taxiNo
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.callDriverNameText.text = symeVanResponse.data?.driverName

        // Get the taxi type based on taxiType from symeVanResponse
        val taxiType = MapUtils.getTaxiType(symeVanResponse.data?.taxiType)

        // Update taxi type image
        val imageUrl = taxiType.imageUrl
        ImageUtils.loadImage(
            imageUrl,
            binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.taxiTypeImage,
            R.drawable.moving_taxi
        )

        // Update driver image
        val driverImageUrl = "${ConfigManager.getInstance().config.driverImageUrlNew}${symeVanResponse.data?.driverId}.jpg"
        ImageUtils.loadImage(driverImageUrl, binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverPhotoImage, R.drawable.driver_place_holder)
        // Only a present arrival time is written; otherwise the card keeps its earlier text.
        symeVanResponse.data?.arrivalTime?.let {
            binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.arrivalTimeText.text = UnitUtils.getFormattedTime(it)
        }

        // Set OnClickListener for call driver text
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverBinding.callDriverText.setOnClickListener {
            // Initiate phone call to driver
            symeVanResponse.data?.whatsAppNo?.let { DeviceUtils.initiatePhoneCall(this, it) }
        }
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverBinding.whatsAppText.setOnClickListener {
            symeVanResponse.data?.whatsAppNo?.let { DeviceUtils.openWhatsApp(this, it) }
        }
        // The shared link carries the job ID encrypted, matching the decrypt in handleSharedLink.
        val encryptedJobID = EncryptionUtils.encrypt(jobID.toString())
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverBinding.shareTripText.setOnClickListener {
            DeviceUtils.shareText(this, Uri.parse("https://livetrip.example/livetrip.php?jobID=$encryptedJobID"))
        }
        // Not starting tracking during a cancel keeps a late allocation reply from restarting the
        // taxi loop.
        if (!onBookingCancelled)
            trackTaxi(jobID)
    }

    private fun callDriver(response: SymeVanResponse, loadingView: View?) {
        EventTrackingUtils.logEvent("call_driver")
        DeviceUtils.makeCall(this@MapActivity, response.data?.driverMobileNo)
    }

    private fun shareDriverLocation(response: SymeVanResponse, loadingView: View?) {
        DeviceUtils.shareLocationOnWhatsapp(this@MapActivity,
                response.data?.driverMobileNo.toString(),
                SharedPreferenceManager.getInstance().sourcePoint.x, SharedPreferenceManager.getInstance().sourcePoint.y)
    }

    private fun shareTrip(jobID: String?, response: SymeVanResponse, loadingView: View?) {
        DeviceUtils.shareTrip(this@MapActivity,
                jobID.toString(), response.data?.jobNo,
                response.data?.taxiNo,
                response.data?.taxiType,
                response.data?.driverName,
                response.data?.driverMobileNo)
    }

    /**
     * Polls the allocated taxi's position. Each call cancels the previous one, and the SUCCESS and
     * PASSENGER_IN_TAXI branches schedule the next call after
     * durationForDispatchServiceCheckingInSeconds × 1000 ms. The end statuses close the booking,
     * and a status matching no branch stops the loop.
     */
    private fun trackTaxi(jobID: String?) {
        if (trackTaxiService != null)
            trackTaxiService!!.cancel()

        binding.appBarBinding.contentMapBinding.bookingStatusText.text = getString(R.string.trackingTaxi_txt)
        trackTaxiService = NetworkManager.getInstance().trackTaxi(this@MapActivity, jobID, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                symeVanResponse.data?.let {
                    // Position rule: during a job a reply without latitude uses the saved pickup
                    // point with rotation 0. A reply with both coordinates uses the taxi's
                    // position and direction. Otherwise both stay null with rotation 0.
                    var lat: Double? = null
                    var lon: Double? = null
                    var rotation: Float? = 0.0f
                    if (SharedPreferenceManager.getInstance().jobId.isNotEmpty() && it.lat == null) {
                        lat = SharedPreferenceManager.getInstance().sourcePoint.y
                        lon = SharedPreferenceManager.getInstance().sourcePoint.x
                    } else if (it.lon != null && it.lat != null) {
                        lat = it.lat
                        lon = it.lon
                        rotation = it.direction?.toFloat()
                    }
                    // Status is handled only while a job is stored and no cancel is in progress,
                    // so a reply after closeBookingProcess cleared the job changes nothing.
                    if (SharedPreferenceManager.getInstance().jobId.isNotEmpty() && !onBookingCancelled)
                        when {
                            it.status == Tracking.SUCCESS.status -> {
                                esriMap?.addTrackedTaxiLocation(lat, lon, rotation, taxiType)
                                // Zooms so that both the taxi and the saved pickup point are in
                                // view.
                                esriMap?.zoomToPoints(lat, lon, SharedPreferenceManager.getInstance().sourcePoint.y, SharedPreferenceManager.getInstance().sourcePoint.x)
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // The scheduled poll runs only if the latest tracking call was
                                    // not cancelled, so closeBookingProcess and
                                    // onBookingCancelStarted stop this loop.
                                    if (!trackTaxiService!!.isCanceled)
                                        trackTaxi(jobID)
                                }, ConfigManager.getInstance().config.durationForDispatchServiceCheckingInSeconds?.toLong()!! * 1000)
                            }
                            // Once the passenger is aboard, the marker is dropped, the taxi keeps
                            // being drawn, and the poll is rescheduled without the cancelled check
                            // used in SUCCESS.
                            it.status == Tracking.PASSENGER_IN_TAXI.status -> {
                                esriMap?.removePassenger()
                                esriMap?.addTrackedTaxiLocation(lat, lon, rotation, taxiType)

                                Handler(Looper.getMainLooper()).postDelayed({ trackTaxi(jobID) }, ConfigManager.getInstance().config.durationForDispatchServiceCheckingInSeconds?.toLong()!! * 1000)

                                binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = View.GONE
                                binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.arrivalTimeBookingContainer.visibility = View.GONE

                            }
                            it.status == Tracking.BOOKING_CANCELLED.status -> {
                                closeBookingProcess(getString(R.string.taxiCancelledRecently_msg), true)
                            }
                            it.status == Tracking.TRIP_COMPLETED.status -> {
                                EventTrackingUtils.logEvent("trip_completed","TrackTaxi")
                                showRating(jobID)
                                requestReview()
                                closeBookingProcess(getString(R.string.tripCompleted_txt), true)
                            }
                            // Shows payment for the finished trip, then closes with the job ID
                            // kept.
                            it.status == Tracking.PENDING_PAYMENT.status -> {
                                showPaymentPopup(it.tripInfo)
                                closeBookingProcess(getString(R.string.tripCompleted_txt), false)
                            }
                            it.status == Tracking.WRONG_OR_OLD_JOB_ID.status -> {
                                closeBookingProcess(it.message, true)
                            }
                        }
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (isFinishing) return
                // Shows no error for a call that was cancelled. A real server error closes with
                // the job kept, and a network error offers a retry of tracking.
                if (!trackTaxiService!!.isCanceled)
                    if (!networkError)
                        closeBookingProcess(getString(R.string.serverError_msg), false)
                    else
                        AlertUtils.showAlert(this@MapActivity, getString(R.string.checkIInternet_msg),
                                getString(R.string.retry_txt), getString(R.string.cancel_txt)) { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE)
                                trackTaxi(jobID)
                            else
                                closeBookingProcess(getString(R.string.noInternetConnection_txt), false)
                        }
            }
        })
    }

    /**
     * A missing trip or an amount of 0.0 opens the payment screen with no trip and no listener, so
     * onPaymentComplete is not called back. Any other amount opens it with the trip and this
     * activity as listener.
     */
    private fun showPaymentPopup(tripInfo: TripInfo?) {
        if (tripInfo?.amount == null || tripInfo.amount == 0.0) {
            val paymentDetailsDialogFragment = PaymentDetailsDialogFragment()
            paymentDetailsDialogFragment.show(supportFragmentManager, "paymnt")
        } else {
            val paymentDetailsDialogFragment = PaymentDetailsDialogFragment.newInstance(tripInfo)
            paymentDetailsDialogFragment.setListener(this)
            paymentDetailsDialogFragment.show(supportFragmentManager, paymentDetailsDialogFragment.toString())
        }
    }

    /**
     * Switches between the place-selection controls and the booking view. The hide branch does not
     * restore outsideADHContainer; searchForSelectedCenterPoint sets that banner on its next run.
     */
    private fun showBookingController(show: Boolean) {
        if (show) {
            binding.appBarBinding.contentMapBinding.taxiHolderList.visibility = View.GONE
            binding.appBarBinding.locateTaxiView.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.bookContainer.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = View.VISIBLE
        } else {
            binding.appBarBinding.contentMapBinding.taxiHolderList.visibility = View.VISIBLE
            binding.appBarBinding.locateTaxiView.visibility = View.VISIBLE
            binding.appBarBinding.contentMapBinding.bookContainer.visibility = View.VISIBLE
            binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = View.GONE
        }
    }

    /**
     * Normal map gestures, plus identifying a feature and showing its callout on a single tap.
     * Errors there are logged so the tap still goes on to the default handling.
     */
    private fun setOnTouchListener() {
        val touchListener = object : DefaultMapViewOnTouchListener(baseContext, esriMap?.esriMap) {
            override fun onSingleTapUp(event: MotionEvent?): Boolean {
                try {
                    esriMap?.identifyAndShowCallOut(event, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorUtils.catchException(e)
                }
                return super.onSingleTapUp(event)
            }
        }
        esriMap?.esriMap?.setOnTouchListener(touchListener)
    }

    /**
     * Locks the map for a fixed hotel pickup. Panning, flinging and drag-zoom are consumed.
     * Rotation turns around the centre saved in onDown, double tap zooms in, and a two-finger tap
     * zooms out.
     */
    private fun removeTouchListener() {
        val touchListener = object : DefaultMapViewOnTouchListener(baseContext, esriMap?.esriMap) {
            override fun onUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return true
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The pinch is consumed, so the map scale does not change; only the current scale
                // is recorded.
                mapScale = mMapView.mapScale
                return true
            }

            override fun onRotate(event: MotionEvent?, rotationAngle: Double): Boolean {
                // allows rotating the map using two fingers
                if (event?.action == MotionEvent.ACTION_MOVE && mapCenter != null) {
                    // Example: a start rotation of 30 and a gesture angle of 15 give 30 + 360 + 15
                    // = 405, the same heading as 45. It relies on onDown having set mapCenter,
                    // mapScale and mapRotation.
                    mMapView.setViewpoint(Viewpoint(mapCenter!!, mapScale!!, mapRotation!! + 360 + rotationAngle))
                }

                mapScale = mMapView.mapScale

                return true
            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // double-tap zooms in by halving the map scale
                mMapView.setViewpointScaleAsync(mMapView.mapScale / 2)
                return true
            }

            override fun onDown(event: MotionEvent?): Boolean {
                // remember where we started this gesture
                mapRotation = mMapView.mapRotation
                // Records the start state that onRotate rebuilds the viewpoint from.
                mapCenter = mMapView.visibleArea.extent.center
                mapScale = mMapView.mapScale
                return true
            }

            override fun onMultiPointerTap(event: MotionEvent?): Boolean {
                // two-finger tap zooms out by doubling the map scale
                mMapView.setViewpointScaleAsync(mMapView.mapScale * 2)
                return true
            }

            override fun onDoubleTouchDrag(event: MotionEvent): Boolean {
                return true
            }
        }
        esriMap?.esriMap?.setOnTouchListener(touchListener)
    }

    override fun onDeleteFavourite(place: Place) {
        // Each favourite change redraws all favourites on the map.
        esriMap?.addFavouritesOnMap()
    }

    override fun onFavouriteAdded(place: Place) {
        esriMap?.addFavouritesOnMap()
    }

    override fun onEditFavourite(place: Place) {
        esriMap?.addFavouritesOnMap()
        // The search screen is told about the edit only when it is added, has a view and is the
        // top of the back stack; it gets the UPDATE request code with the activity's intent.
        val fragment = supportFragmentManager.findFragmentByTag(SearchFragment::class.java.name)
        if(fragment != null && fragment.isAdded && fragment.view != null) {
            val lastFragmentInBackStack =
                FragmentUtils.getLastFragmentInBackStack(this)
            if (lastFragmentInBackStack == fragment) {
                fragment.onActivityResult(SearchFragment.UPDATE, Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * Zooms to a place picked from a list. After 1000 ms the place is applied through onMapMove,
     * so the zoom happens first. placeType must not be null.
     */
    override fun onItemClick(place: Place) {
        esriMap?.zoomToPlace(place)
        placeType = place.placeType!!
        Handler(Looper.getMainLooper()).postDelayed({ onMapMove(place, placeType) }, 1000)
        DeviceUtils.hideKeyboard(this, currentFocus)
    }

    /**
     * Saves the device location, stops any pending reverse geocode and recentres on the chosen
     * destination. The map is unlocked even for hotel customers, because only their pickup is
     * fixed.
     */
    override fun onDestinationSelected() {
        saveCurrentLocation();
        esriMap?.cancelReverseGeoCode()
        if (destinationPlace != null) {
            esriMap?.reCenterPlace(destinationPlace!!)
        }
        setOnTouchListener()
        binding.appBarBinding.contentMapBinding.locationImage.setVisibility(View.VISIBLE)
    }

    /**
     * Same as the destination case for the pickup; hotel customers then get the locked map and the
     * location button is hidden.
     */
    override fun onSourceSelected() {
        saveCurrentLocation();
        esriMap?.cancelReverseGeoCode()
        if (sourcePlace != null) {
            esriMap?.reCenterPlace(sourcePlace!!)
        }
        if (SharedPreferenceManager.getInstance().isHotelCustomer) {
            placeType = Place.PlaceType.SOURCE
            handleTouchListener()
            binding.appBarBinding.contentMapBinding.locationImage.setVisibility(View.INVISIBLE)
        }
    }

    private fun saveCurrentLocation() {
        // Stores the device location projected to WGS84 (4326), or null when there is no fix or
        // no map is attached.
        MapUtils.currentLocation =
            GeometryEngine.project(
                esriMap?.esriMap?.locationDisplay?.mapLocation, SpatialReference.create(spatialReference4326)) as Point?
    }

    /**
     * Changes the base map, then remembers the type for the next time the map mode screen opens.
     */
    override fun onMapModeChange(mapMode: String?, type: MapModeFragment.MAPTYPE) {
        esriMap?.setBaseMap(mapMode, true)
        mapType = type
    }

    /**
     * Turns the screen pixel into a map point; a point that cannot be converted is ignored.
     */
    override fun onSelectedFavourite(point: android.graphics.Point) {
        val center = esriMap?.esriMap?.screenToLocation(point)
        if (center != null) {
            searchForSelectedCenterPoint(center)
        }
    }

    /**
     * Applies a resolved place to the field named by placeType. A pickup also enables the ride
     * buttons and, for regular customers, loads nearby taxis. The tariff is recomputed after every
     * change. place.isFavourite must not be null.
     */
    override fun onMapMove(place: Place, placeType: Place.PlaceType) {
        if (placeType == Place.PlaceType.SOURCE) {
            binding.appBarBinding.locateTaxiView.binding?.sourceProgressBar?.visibility = View.GONE
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(place.name)
            sourcePlace = place
            binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.isActivated = place.isFavourite!!
            binding.appBarBinding.locateTaxiView.setSource(sourcePlace!!)
            if (!binding.appBarBinding.locateTaxiView.hideFavControl) {
                binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.visibility = View.VISIBLE
            }
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(sourcePlace?.name)
            enableRideControls(true)
            if (!SharedPreferenceManager.getInstance().isHotelCustomer) {
                esriMap?.loadNearbyTaxis(
                    sourcePlace?.latitude!!,
                    sourcePlace?.longitude!!,
                    taxiType
                )
            }
        } else {
            binding.appBarBinding.locateTaxiView.binding?.destinationProgressBar?.visibility = View.GONE
            // Resets the favourite icon, then sets it from the place.
            binding.appBarBinding.locateTaxiView.binding?.destinationFavImage?.isActivated = false
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setText(place.name)
            binding.appBarBinding.locateTaxiView.binding?.destinationFavImage?.isActivated = place.isFavourite!!
            destinationPlace = place
            binding.appBarBinding.locateTaxiView.setDestination(destinationPlace!!)
            if (!binding.appBarBinding.locateTaxiView.hideFavControl) {
                binding.appBarBinding.locateTaxiView.binding?.destinationFavImage?.visibility = View.VISIBLE
            }
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setText(destinationPlace?.name)
        }
        // The destination field still showing its hint text means no destination has been chosen yet
        val isHint = binding.appBarBinding.locateTaxiView.binding?.destinationInput?.text?.toString()
            ?.equals(binding.appBarBinding.locateTaxiView.binding?.destinationInput!!.hint)!!
        if (isHint) {
            binding.appBarBinding.locateTaxiView.binding?.destinationInputLayout?.isHintEnabled = false
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setTextColor(ContextCompat.getColor(this, R.color.secondaryDarkColor))
        } else {
            binding.appBarBinding.locateTaxiView.binding?.destinationInputLayout?.isHintEnabled = true
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setTextColor(ContextCompat.getColor(this, R.color.secondaryColor2))
        }
        getTariff()
    }

    /**
     * Half alpha makes disabled buttons look dimmed next to the full-alpha enabled state.
     */
    private fun enableRideControls(enable: Boolean) {
        if (enable) {
            binding.appBarBinding.contentMapBinding.rideNowButton.isEnabled = true
            binding.appBarBinding.contentMapBinding.rideLaterButton.isEnabled = true
            binding.appBarBinding.contentMapBinding.rideNowButton.alpha = 1.0f
            binding.appBarBinding.contentMapBinding.rideLaterButton.alpha = 1.0f
        } else {
            binding.appBarBinding.contentMapBinding.rideNowButton.isEnabled = false
            binding.appBarBinding.contentMapBinding.rideLaterButton.isEnabled = false
            binding.appBarBinding.contentMapBinding.rideNowButton.alpha = 0.5f
            binding.appBarBinding.contentMapBinding.rideLaterButton.alpha = 0.5f
        }
    }

    /**
     * Fills the horizontal taxi-type list from config and defaults to the first type, so the
     * configured list must not be empty.
     */
    private fun loadTaxis() {
        binding.appBarBinding.contentMapBinding.taxiHolderList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.appBarBinding.contentMapBinding.taxiHolderList.adapter =
            TaxiAdapter(
                this,
                ConfigManager.getInstance().getConfig().taxiTypes as ArrayList<TaxiType>?
            )
        taxiType = ConfigManager.getInstance().getConfig().taxiTypes?.get(0)
    }

    /**
     * Wires map loading. Work that needs a loaded map (listeners, airport graphic, job resume,
     * favourites) runs in the done-loading callback. The first zoom and the location button are
     * set up at once.
     */
    private fun setUpMapFragment() {
        navigationListener = NavigationChangedListener {
            // When the map stops moving, the new centre is reverse geocoded, so every pan ends in
            // a place search.
            if (it != null && it.source != null && it.source.isNavigating != true) {
                searchForCenterPoint()
            }
        }
        esriMap?.esriMap?.map?.addDoneLoadingListener {
            if (!isFinishing) {
                if (esriMap?.esriMap?.map?.loadStatus == LoadStatus.LOADED) {
                    esriMap?.esriMap?.addNavigationChangedListener(navigationListener)
                    esriMap?.setOnMapMoveListener(this)
                    handleTouchListener()
                    esriMap?.addAirportGeometry()
                    // A stored job means the app restarted during a booking: polling resumes with
                    // the saved start time, the passenger marker returns and the booking view is
                    // shown.
                    if (SharedPreferenceManager.getInstance().jobId.isNotEmpty()) {
                        checkForJobStatus(
                            SharedPreferenceManager.getInstance().jobId,
                            SharedPreferenceManager.getInstance().jobStatusStartTime
                        )
                        val start = SharedPreferenceManager.getInstance().sourcePoint
                        esriMap?.addPassenger(start.x, start.y)
                        showBookingController(true)
                        binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility =
                            View.VISIBLE
                    }
                    loadFavouritesFromWeb()
                }
            }
        }
        esriMap?.esriMap?.map?.loadAsync()
        // Only with no job and a regular customer does the screen start by zooming to the city and
        // then tapping locate, 500 ms later.
        if (SharedPreferenceManager.getInstance().jobId.isEmpty()) {
            if (SharedPreferenceManager.getInstance().isHotelCustomer.not()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    MapUtils.getAbuDhabiGeometry()?.let { esriMap?.zoomToGeometry(it) }
                    binding.appBarBinding.contentMapBinding.locationImage.callOnClick()
                }, 500)
            }
        }
        binding.appBarBinding.contentMapBinding.locationImage.setOnClickListener {
            EventTrackingUtils.logEvent("current_location")
            // A hotel customer editing the pickup cannot move it, so the tap is ignored.
            if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                return@setOnClickListener
            }
            if (LocationUtils.isLocationServicesEnabled(this)) {
                esriMap?.zoomToCurrentLocation()
                // Give the zoom time to settle before reading the device location
                Handler(Looper.getMainLooper()).postDelayed({
                    esriMap?.esriMap?.locationDisplay?.mapLocation?.let { mapLocation ->
                        searchForSelectedCenterPoint(
                            mapLocation
                        )
                    }
                }, 800)
            } else {
                // Without location services the current centre is searched, the map zooms to the
                // city, and a settings prompt is shown.
                searchForCenterPoint()
                MapUtils.getAbuDhabiGeometry()?.let { esriMap?.zoomToGeometry(it) }
                if (!isFinishing)
                    LocationUtils.buildAlertDialog(this).show()
            }
        }
    }

    private fun handleTouchListener() {
        // The map is locked only for a hotel customer editing the pickup; every other case gets
        // normal gestures.
        if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) removeTouchListener() else setOnTouchListener()
    }

    private fun searchForCenterPoint() {
        if (!isFinishing) {
            // Searches the centre of the visible area; nothing happens when no map is attached.
            val centerPoint = esriMap?.esriMap?.visibleArea?.extent?.center
            centerPoint?.let {
                searchForSelectedCenterPoint(it)
            }
        }
    }

    private fun loadFavouritesFromWeb() {
        val favouriteManager = FavouriteManager()
        favouriteManager.setOnFavouriteListener(object : FavouriteManager.OnFavouritesLoadedListener {
            override fun onFavouritesLoaded(favourites: ArrayList<Favourite>) {
                // Once favourites are loaded, they are redrawn on the map.
                esriMap?.addFavouritesOnMap()
            }
        })
        favouriteManager.execute()
    }

    /**
     * Resolves a map point into the pickup or destination field. The point is projected to WGS84,
     * the field is set to a loading state, then the point is reverse geocoded, or matched to a
     * favourite first. Nothing happens while the place view is hidden, for example during a
     * booking.
     */
    private fun searchForSelectedCenterPoint(point: Point) {
        esriMap?.cancelReverseGeoCode()
        binding.appBarBinding.locateTaxiView.binding?.sourceProgressBar?.visibility = View.GONE
        val pointWGS = esriMap?.projectSpatialReferenceTO4326(point) as Point
        if (binding.appBarBinding.locateTaxiView.isShown) {
            placeType =
                if (binding.appBarBinding.locateTaxiView.sourceSelected) {
                    Place.PlaceType.SOURCE
                } else {
                    Place.PlaceType.DESTINATION
                }
            if (placeType == Place.PlaceType.SOURCE) {
                // The projected point is passed as x (longitude) then y (latitude).
                if (MapUtils.isWithinAbuDhabi(pointWGS.x, pointWGS.y)) {
                    binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility =
                        View.GONE
                    binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.setBackgroundResource(
                        R.drawable.bg_circular_rect_white
                    )
                } else {
                    if (SharedPreferenceManager.getInstance().isHotelCustomer
                            .not()
                    ) {
                        binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility =
                            View.VISIBLE
                        binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.setBackgroundResource(
                            R.drawable.bg_circular_border_red
                        )
                    }
                }
                // Hotel customers keep the hotel name in the pickup field, so the loading dots and
                // spinner are for everyone else.
                if (SharedPreferenceManager.getInstance().isHotelCustomer
                        .not()
                ) {
                    binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(
                        getString(R.string.dots_msg)
                    )
                    binding.appBarBinding.locateTaxiView.binding?.sourceProgressBar?.visibility =
                        View.VISIBLE
                }
                binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.visibility =
                    View.GONE
            } else {
                binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setText(
                    getString(R.string.dots_msg)
                )
                binding.appBarBinding.locateTaxiView.binding?.destinationProgressBar?.visibility =
                    View.VISIBLE
                binding.appBarBinding.locateTaxiView.binding?.destinationFavImage?.visibility =
                    View.GONE
            }

            // A hotel pickup that is already set is not geocoded again; the field is re-greyed and
            // the ride buttons enabled.
            if (sourcePlace != null && placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.setBackgroundResource(
                    R.drawable.bg_circular_rect_grey
                )
                binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility =
                    View.GONE
                enableRideControls(true)
            } else {
                // A point close to a saved favourite resolves to that favourite, and
                // reverseGEOCodeForPlace then geocodes at its coordinates.
                val place =
                    esriMap?.checkIfCenterPointIsFavourite(pointWGS, placeType)
                reverseGEOCodeForPlace(place, pointWGS)
            }
        }
    }

    /**
     * Reverse geocodes either at the favourite's own coordinates, passing its name and favourite
     * flag, or at the given point with no name. The result comes back through onMapMove.
     */
    private fun reverseGEOCodeForPlace(selectedPlace: Place?, point: Point) =
        if (selectedPlace != null) {
            val projectedPoint = esriMap?.projectSpatialReferenceTO4326(
                Point(
                    selectedPlace.latitude!!,
                    selectedPlace.longitude!!
                )
            ) as Point
            esriMap?.reverseGeocode(
                placeType, projectedPoint,
                selectedPlace.name, selectedPlace.isFavourite
            )
        } else {
            esriMap?.reverseGeocode(placeType, point, null, false)
        }

    private fun getTariff() {
        // A fare is estimated only when both fields have text, both places are set and the pickup
        // is inside the city. The route result comes back in onRouteCalculated or onRouteNotFound.
        if (binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text!!.isNotEmpty() &&
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.text!!.isNotEmpty() &&
            sourcePlace != null && destinationPlace != null &&
            MapUtils.isWithinAbuDhabi(sourcePlace!!)
        ) {
            // Returns when no map is attached.
            esriMap?.calculateRoute(sourcePlace!!, destinationPlace!!) ?: return
        } else {
            onRouteNotFound()
        }
    }

    override fun onRouteNotFound() {
        binding.appBarBinding.locateTaxiView.binding?.tariffContainer?.visibility = View.INVISIBLE
    }

    override fun onRouteCalculated(route: Route) {
        val tariffs = ConfigManager.getInstance().config.tariff
        tariffs?.let {
            for (tariff in it) {
                // The route length divided by 1000 is used as kilometres.
                val distance = route.totalLength / 1000
                // Flag fall depends on the pickup zone: the normal rate for NORMAL, otherwise the
                // airport rate for small vehicles when the taxi type code is 1, and the
                // large-vehicle rate for other codes.
                val flagFall = if (sourcePlace?.taxiZone == Place.TaxiZone.NORMAL) {
                    tariff.details?.flagfall
                } else if (taxiType?.code == 1) {
                    tariff.details?.flagfallAirportSmallVehicle?.toDouble()
                } else {
                    tariff.details?.flagfallAirportLargeVehicle?.toDouble()
                }
                // Example: flag fall 5.0, a per-km rate of 1.82 and 10 km give 5.0 + 18.2 = 23.2.
                var amount: Double? = flagFall?.let { fall ->
                    fall + (tariff.details?.perKm!! * distance)
                }

                if (amount != null) {
                    // Example: with a minimum fare of 12, an amount of 9.4 is raised to 12.0 and
                    // is then left unrounded.
                    if (amount < tariff.details?.minimumFare!!) {
                        amount = tariff.details!!.minimumFare!!.toDouble()
                    }
                    // Moves the fare up to the next 0.25 step unless it is the minimum fare
                    if (amount != tariff.details!!.minimumFare!!.toDouble()) {
                        // Example: for 23.2 the remainder by 0.25 is 0.2, so 0.05 is added, giving
                        // 23.25. An amount already on a step has remainder 0 and gains a full
                        // 0.25.
                        amount += (0.25 - UnitUtils.getModValue(amount, 0.25))
                    }
                }
                val fareCalculation = getString(R.string.aed_msg, UnitUtils.getRoundOffValue(amount))
                // A "day" type fills the day text; every other type writes the night text, so with
                // several non-day tariffs the last one shown wins.
                if (tariff.type?.lowercase(Locale.ENGLISH)
                        .equals("day", ignoreCase = true)
                ) {
                    binding.appBarBinding.locateTaxiView.binding?.dayCostText?.text =
                        fareCalculation
                } else {
                    binding.appBarBinding.locateTaxiView.binding?.nightCostText?.text =
                        fareCalculation
                }
            }
            binding.appBarBinding.locateTaxiView.binding?.tariffContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the type; with a pickup inside the city it also reloads nearby taxis of that type and
     * the fare.
     */
    override fun onTaxiSelected(taxiType: TaxiType) {
        this.taxiType = taxiType
        if (sourcePlace != null && MapUtils.isWithinAbuDhabi(sourcePlace!!)) {
            esriMap?.loadNearbyTaxis(sourcePlace?.latitude!!, sourcePlace?.longitude!!, taxiType)
            getTariff()
        }
    }

    /**
     * Back closes the open drawer first. In fare-calculator mode with the calculator on top it
     * finishes the activity through onCalculateFare(false); otherwise the default back handling
     * runs.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (calculateFare && supportFragmentManager.findFragmentById(R.id.holder_container) is FareCalculatorFragment) {
            onCalculateFare(false) // as the close button: back from the fare calculator ends the screen
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Book and Support clear the stacked screens first, so they open on the map; Profile, Rides
     * and Saved Cards are stacked on whatever is there. The drawer closes for every item, and true
     * marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.nav_book -> {
                FragmentUtils.popAllFragmentsInBackStack(this)
            }
            R.id.nav_profile -> {
                val fragment = ProfileFragment()
                fragment.setLocaleDelegate(this)
                fragment.navigationDrawerListener = this
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_yourRides -> {
                val fragment = RidesFragment()
                fragment.navigationDrawerListener = this
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_support -> {
                FragmentUtils.popAllFragmentsInBackStack(this)
                val fragment = SupportFragment()
                fragment.setOnCalculateFareListener(this)
                fragment.setOnContactListener(this)
                fragment.navigationDrawerListener = this
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_savedPaymentCards -> {
                val fragment = SavedCardsFragment()
                fragment.navigationDrawerListener = this
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            else -> {
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Hides any open callout, then draws the office locations passed in.
     */
    override fun onPOIsAdded(officeLocationsByType: ArrayList<OfficeLocation>) {
        esriMap?.hideCallout()
        esriMap?.addFranchises(officeLocationsByType)
    }

    /**
     * While the contact screen is open, booking graphics and the map-move callbacks are removed
     * and the hotel map lock is lifted so offices can be tapped. Closing restores them, and for a
     * hotel pickup it locks the map and reapplies hotel mode.
     */
    override fun onContactAdded(isAdded: Boolean) {
        isContactAdded = isAdded
        if (isAdded) {
            binding.appBarBinding.locateTaxiView.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.qrCodeContainer.visibility = View.GONE
            esriMap?.cancelNearbyCall()
            esriMap?.clearNearbyTaxi()
            esriMap?.setOnMapMoveListener(null)
            esriMap?.removeFavourites()
            esriMap?.removeAirportGraphic()
            if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                setOnTouchListener()
            }
        } else {
            binding.appBarBinding.locateTaxiView.visibility = View.VISIBLE
            binding.appBarBinding.contentMapBinding.qrCodeContainer.visibility = View.VISIBLE
            esriMap?.clearMap()
            esriMap?.hideCallout()
            esriMap?.setOnMapMoveListener(this)
            esriMap?.addFavouritesOnMap()
            esriMap?.addAirportGeometry()
            if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                removeTouchListener()
                operateAsHotelCustomer(true)
            }
        }
    }

    /**
     * Hides the booking controls while the fare calculator is open and restores them when it
     * closes. In FARE-launch mode closing finishes the activity.
     */
    override fun onCalculateFare(isAdded: Boolean) {
        if (isAdded) {
            binding.appBarBinding.contentMapBinding.bookContainer.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.taxiHolderList.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.qrCodeContainer.visibility = View.GONE
            binding.appBarBinding.locateTaxiView.hideFavControl(true)
        } else {
            binding.appBarBinding.contentMapBinding.bookContainer.visibility = View.VISIBLE
            binding.appBarBinding.contentMapBinding.taxiHolderList.visibility = View.VISIBLE
            binding.appBarBinding.contentMapBinding.qrCodeContainer.visibility = View.VISIBLE
            binding.appBarBinding.locateTaxiView.hideFavControl(false)
            if (calculateFare) finish()
        }
    }

    /**
     * A successful cancel ends the job. A failure while offline offers a retry. Any other failure
     * closes the process with the job kept.
     */
    override fun onBookingCancelled(message: String, cancelReason: CancelReason?, successful: Boolean) {
        if (successful) {
            closeBookingProcess(message, true)
        } else {
            if (!DeviceUtils.isConnected(this) && !isFinishing) {
                AlertUtils.showAlert(this, getString(R.string.checkIInternet_msg),
                        getString(R.string.retry_txt), getString(R.string.cancel_txt)) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        // Retries: the cancel dialog opens again. The negative button does nothing,
                        // so the booking process stays open.
                        binding.appBarBinding.contentMapBinding.cancelBookingButton.callOnClick()
                }
            } else {
                closeBookingProcess(message, false)
            }
        }
    }

    /**
     * Cancels all three calls as soon as the cancel starts, so no reply changes the screen during
     * it.
     */
    override fun onBookingCancelStarted() {
        bookingService?.cancel()
        checkJobStatusService?.cancel()
        trackTaxiService?.cancel()
    }

    override fun onBookingCancellationEnded() {
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = true
        // Clears the flag before resuming, because checkForJobStatus replies are dropped while it
        // is set.
        onBookingCancelled = false
        // Replies were dropped while the dialog was open, so a job still held is followed again.
        if (SharedPreferenceManager.getInstance().jobId.isNotEmpty())
            checkForJobStatus(SharedPreferenceManager.getInstance().jobId, SharedPreferenceManager.getInstance().jobStatusStartTime)
    }

    /**
     * Stores the time and count that bookInAdvanceTaxi reads once the remark dialog confirms.
     */
    override fun onAdvanceBooking(timestampAll: String, totalTaxis: Int) {
        timeStamp = timestampAll
        this.totalTaxis = totalTaxis
        showRemarkDialog(true)
    }

    // Esri function
    override fun onPause() {
        super.onPause()
        // Saves the map centre and zoom that onResume may zoom back to.
        esriMap?.saveMapCenterZoomLevel()
        esriMap?.esriMap?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restores the saved centre after 500 ms, only with no active job and for a regular
        // customer.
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

    override fun onQRCodeScanned (tripInfo: TripInfo?){
        // Scanned trip info goes straight to the payment screen.
        showPaymentPopup(tripInfo)
    }

    override fun onPaymentComplete (uniqueQRid: String){

        // Asks for a rating only when no job is active, passing the QR ID in place of a job ID.
        if(SharedPreferenceManager.instance.jobId.isEmpty())
            showRating(uniqueQRid)
    }

    override fun onLocaleChange(locale: Locale) {
        val language = locale.language
        // Any language code containing "en" selects English; every other code selects Arabic.
        if (language.contains("en"))
            updateLocale(Locales.English)
        else
            updateLocale(Locales.Arabic)

        // After 1500 ms a restart is required, and confirming the alert restarts the activity.
        Handler(Looper.getMainLooper()).postDelayed({
            AlertUtils.showAlert(this, getString(R.string.restartRequired_msg), getString(R.string.ok_txt)){_, _ ->
                LocaleManager.restartActivity(this)
            }
        }, 1500)
    }

    override fun onServerError(connected: Boolean) {
        // Server reachability reuses the offline banner.
        checkOfflineBlock(connected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without data are ignored.
        if(resultCode != RESULT_OK || data == null)
            return

        if(requestCode == REQUEST_SCAN){
            // The scan activity returns its result as an HmsScan under "scanResult"; an empty
            // value is ignored.
            val hmsScan = data.getParcelableExtra<HmsScan>("scanResult")
            if(hmsScan?.originalValue.isNullOrEmpty())
                return

            var fetchedValue = hmsScan?.originalValue.toString()

            // Removes one of four known link prefixes, so only the code that follows remains.
            if(fetchedValue.contains("https://itc.gov.ae/?qr="))
                fetchedValue = fetchedValue.replace("https://itc.gov.ae/?qr=", "")
            else if(fetchedValue.contains("http://itc.gov.ae/?qr="))
                fetchedValue = fetchedValue.replace("http://itc.gov.ae/?qr=", "")
            else if(fetchedValue.contains("https://itc.gov.ae?qr="))
                fetchedValue = fetchedValue.replace("https://itc.gov.ae?qr=", "")
            else if(fetchedValue.contains("http://itc.gov.ae?qr="))
                fetchedValue = fetchedValue.replace("http://itc.gov.ae?qr=", "")

            // Only a value that parses as a whole number, after trimming, is sent to fetchTrip;
            // anything else shows an invalid-code alert.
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
        // Looks up the trip for a scanned code. On a successful reply, status 1 opens payment, 2
        // shows an invalid-code alert, 3 shows already paid, and any other status shows the
        // server's message. An unsuccessful reply also shows the server's message.
        NetworkManager.instance.scanQRCode(qrCode, object: NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if(isFinishing)
                    return

                if(symeVanResponse.success) {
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

    /**
     * Called by stacked screens' menu buttons; toggles the drawer like menuImage does.
     */
    override fun onNavigationMenuClick() {
        val drawer = binding.drawerLayout
        if(drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawers()
        else
            drawer.openDrawer(GravityCompat.START)
    }

    companion object {
        /**
         * Request code for the scan activity, matched in onActivityResult.
         */
        private const val REQUEST_SCAN = 1

        private fun onBookingCancelledDialogClick(mapActivity: MapActivity, dialog: DialogInterface, which: Int) {
            if(which == DialogInterface.BUTTON_POSITIVE) {
                mapActivity.binding.appBarBinding.contentMapBinding.cancelBookingButton.callOnClick()
            } else
                mapActivity.closeBookingProcess(mapActivity.getString(R.string.noInternetConnection_txt), false)
        }
    }
}
