package symevan.abudhabi.taxi.activities

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.FareCalculatorFragment
import symevan.abudhabi.taxi.fragments.HelpFragment
import symevan.abudhabi.taxi.fragments.MapModeFragment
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
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.LocationUtils

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, OnItemClickListener,
    OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener,
    OnMapTypeChangeListener, OnCancelBookingListener, OnBookingConfirmListener,
    OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener,
    ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface, NavigationDrawerDelegate{

    private lateinit var binding: ActivityMapBinding


    private var esriMap: EsriMapFragment? = null
    private var destinationPlace: Place? = null
    private var sourcePlace: Place? = null
    private var taxiType: TaxiType? = null



    private lateinit var actionBarToggle: ActionBarDrawerToggle
    private var mapModeFragment: MapModeFragment? = null
    private var calculateFare = false
    private var onBookingCancelled = false
    private var isContactAdded: Boolean = false
    private var mapType: MapModeFragment.MAPTYPE = MapModeFragment.MAPTYPE.NORMAL

    private fun initViews() {
        // Ride controls start disabled.
        enableRideControls(false)
        binding.appBarBinding.locateTaxiView.setOnItemClickListener(this)
        esriMap = supportFragmentManager.findFragmentById(R.id.esriMapFragment) as? EsriMapFragment


        // No toolbar is passed, so the drawer is opened and closed by the menu image's click
        // handler below.
        actionBarToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout, null, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(actionBarToggle)
        // Called after the toggle is registered as a drawer listener, so the indicator matches the
        // drawer's current state.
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
            // An already added MapModeFragment is popped from the back stack before a new one is
            // added, so repeated taps do not pile up copies.
            if (mapModeFragment?.isAdded == true) {
                FragmentUtils.popAllFragmentsInBackStack(mapModeFragment as Fragment)
            }
            // Contact screen takes precedence over the fare calculator. With neither active,
            // "main" is used.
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
        binding.appBarBinding.contentMapBinding.rideNowButton.setOnClickListener {
            // This is logged on every tap, before any check, so failed attempts are counted too.
            // Null fields are logged as the text "null".
            EventTrackingUtils.logBooking(sourcePlace?.address.toString(),destinationPlace?.address.toString(),taxiType?.titleEn.toString())
            // An alert needs a live window. When offline and the activity is finishing, a toast is
            // shown instead of the dialog.
            if (DeviceUtils.isConnected(this) && !isFinishing) {
                // A booking needs both a resolved source place and non-empty source text. Either
                // one missing shows the select-location message.
                if (sourcePlace != null && binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text?.isNotEmpty()!!) {
                    // Need to verify source location before any booking
                    if (LocationUtils.isLocationServicesEnabled(this)) {
                        // The source is compared with the current location only when location
                        // services are on. Otherwise the booking goes ahead without that check.
                        var distance: Boolean = esriMap?.checkDistanceBetweenSourceAndCurrentLocation(sourcePlace!!)!!
                        if (distance) {
                            showRemarkDialog(false)
                        } else {
                            AlertUtils.showAlert(this,
                                getString(R.string.proceedBooking_msg),
                                getString(R.string.sourceNotEqualToCurrentLocation_msg),
                                getString(R.string.yes_txt), getString(R.string.no_txt)
                            ) { dialogInterface, i ->
                                if (i == -1) {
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
        binding.appBarBinding.contentMapBinding.cancelBookingButton.setOnClickListener {
            if (isFinishing) return@setOnClickListener
            // Cancelling is offered only when a job id is stored.
            if (SharedPreferenceManager.getInstance().jobId.isNotEmpty()) {
                val cancelBookingDialogFragment = CancelBookingDialogFragment.newInstance(SharedPreferenceManager.getInstance().jobId,false)
                cancelBookingDialogFragment.setOnCancelListener(this)
                cancelBookingDialogFragment.show(supportFragmentManager, CancelBookingDialogFragment.toString())
                // The button stays disabled and the flag is set after the dialog is shown, so
                // further taps cannot open a second cancel dialog.
                binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = false
                onBookingCancelled = true
            }
        }
        binding.appBarBinding.contentMapBinding.rideLaterButton.setOnClickListener {
            onRideLaterClicked(it)
        }
        binding.appBarBinding.locateTaxiView.binding?.dayCostText?.setOnClickListener { onDayCostClicked(it) }
        binding.appBarBinding.locateTaxiView.binding?.nightCostText?.setOnClickListener { onNightCostClicked(it)}

        // The third drawer item reads "orders" for hotel customers and "rides" for everyone else.
        if (binding.navView.menu.getItem(2) != null) {
            val menuItem = binding.navView.menu.getItem(2)
            if (SharedPreferenceManager.getInstance().isHotelCustomer) menuItem.title =getString(R.string.yourOrders_txt)
            else menuItem.title =getString(R.string.yourRides_txt)
        }
        // This must be read before the branch below. The map-mode button also reads calculateFare
        // when it picks the fragment name.
        if (intent.hasExtra("FARE")) calculateFare = intent.getBooleanExtra("FARE", false)
        val imageList: ArrayList<Int> = ArrayList<Int>()
        imageList.add(R.drawable.help_01)
        imageList.add(R.drawable.help_02)
        imageList.add(R.drawable.help_03)
        imageList.add(R.drawable.help_04)
        imageList.add(R.drawable.help_05)
        imageList.add(R.drawable.help_06)
        // Branch order sets the precedence. The fare calculator requested by the intent wins over
        // the first-launch guide, and that guide wins over the payment guide.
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
            // First launch shows the full guide and also clears the payment-guide flag, so the
            // shorter payment guide is not shown on a later start.
            SharedPreferenceManager.getInstance().setFirstTimeLaunch(false)
            SharedPreferenceManager.getInstance().isPaymentGuide = false
        } else if(SharedPreferenceManager.getInstance().isPaymentGuide) {
            FragmentUtils.addFragmentToContainer(
                this, R.id.holder_container,
                HelpFragment.newInstance(imageList, 4)
            )
            SharedPreferenceManager.getInstance().isPaymentGuide = false
        }
        // Runs after the start-up fragment has been chosen, using the stored hotel-customer flag.
        operateAsHotelCustomer(SharedPreferenceManager.getInstance().isHotelCustomer)
        val versionText = String.format(
            getString(R.string.version_txt),
            DeviceUtils.getAppVersionNo()
        )
        binding.appVersionNoText.text = versionText
    }
}
