package symevan.abudhabi.taxi.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener
import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.TaxiAdapter
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.EsriMapFragment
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
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Favourite
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.LocationUtils
import symevan.abudhabi.taxi.utils.MapUtils

class MapActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener,
    OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener,
    OnMapTypeChangeListener, OnCancelBookingListener, OnBookingConfirmListener,
    OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener,
    ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface,
    NavigationDrawerDelegate {

    private lateinit var binding: ActivityMapBinding
    private var esriMap: EsriMapFragment? = null
    private var navigationListener: NavigationChangedListener? = null
    private var sourcePlace: Place? = null
    private var taxiType: TaxiType? = null
    private var placeType = Place.PlaceType.SOURCE

    private fun loadTaxis() {
        binding.appBarBinding.contentMapBinding.taxiHolderList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.appBarBinding.contentMapBinding.taxiHolderList.adapter =
            TaxiAdapter(
                this,
                ConfigManager.getInstance().getConfig().taxiTypes as ArrayList<TaxiType>?
            )
        // Defaults to the first configured taxi type. A null taxiTypes list leaves this null, but
        // an empty list throws here.
        taxiType = ConfigManager.getInstance().getConfig().taxiTypes?.get(0)
    }

    private fun setUpMapFragment() {
        navigationListener = NavigationChangedListener {
            // Runs only once navigation has stopped (a null isNavigating counts as stopped), so
            // the centre is looked up after a pan settles rather than on every frame.
            if (it != null && it.source != null && it.source.isNavigating != true) {
                searchForCenterPoint()
            }
        }
        // Registered before loadAsync below so the load outcome is always handled. Everything
        // inside needs a LOADED map and a live activity.
        esriMap?.esriMap?.map?.addDoneLoadingListener {
            if (!isFinishing) {
                if (esriMap?.esriMap?.map?.loadStatus == LoadStatus.LOADED) {
                    esriMap?.esriMap?.addNavigationChangedListener(navigationListener)
                    esriMap?.setOnMapMoveListener(this)
                    handleTouchListener()
                    esriMap?.addAirportGeometry()
                    // A stored job id means a booking is still active. Its status, pickup marker
                    // and booking controls are restored instead of starting a fresh search.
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
        // This only runs with no active job and for non-hotel customers. The click listener is set
        // further down but still before the delayed task runs, so callOnClick reaches it.
        if (SharedPreferenceManager.getInstance().jobId.isEmpty()) {
            if (SharedPreferenceManager.getInstance().isHotelCustomer.not()) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    MapUtils.getAbuDhabiGeometry()?.let { esriMap?.zoomToGeometry(it) }
                    binding.appBarBinding.contentMapBinding.locationImage.callOnClick()
                }, 500)
            }
        }
        binding.appBarBinding.contentMapBinding.locationImage.setOnClickListener {
            EventTrackingUtils.logEvent("current_location")
            // While a hotel customer is choosing the pickup, the location button does nothing and
            // the pickup is left unchanged.
            if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                return@setOnClickListener
            }
            if (LocationUtils.isLocationServicesEnabled(this)) {
                esriMap?.zoomToCurrentLocation()
                // Give the zoom time to settle before reading the device location
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    esriMap?.esriMap?.locationDisplay?.mapLocation?.let { mapLocation ->
                        searchForSelectedCenterPoint(
                            mapLocation
                        )
                    }
                }, 800)
            } else {
                // Without location services, the current map centre is looked up, the map falls
                // back to the Abu Dhabi extent, and the user is prompted.
                searchForCenterPoint()
                MapUtils.getAbuDhabiGeometry()?.let { esriMap?.zoomToGeometry(it) }
                // Showing a dialog on a finishing activity would fail, so it is skipped then.
                if (!isFinishing)
                    LocationUtils.buildAlertDialog(this).show()
            }
        }
    }

    private fun handleTouchListener() {
        // Hotel customers cannot drag the map to move the pickup. For the destination, touch stays
        // enabled.
        if (placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) removeTouchListener() else setOnTouchListener()
    }

    private fun searchForCenterPoint() {
        if (!isFinishing) {
            // This is the centre of the visible extent in map coordinates. It is projected to
            // WGS84 later, in searchForSelectedCenterPoint.
            val screenPoint = esriMap?.esriMap?.visibleArea?.extent?.center
            screenPoint?.let {
                searchForSelectedCenterPoint(it)
            }
        }
    }

    private fun loadFavouritesFromWeb() {
        val favouriteManager = FavouriteManager()
        favouriteManager.setOnFavouriteListener(object : FavouriteManager.OnFavouritesLoadedListener {
            override fun onFavouritesLoaded(favourites: ArrayList<Favourite>) {
                esriMap?.addFavouritesOnMap()
            }
        })
        favouriteManager.execute()
    }

    private fun searchForSelectedCenterPoint(point: Point) {
        // Drops any pending lookup so an older result cannot overwrite this point.
        esriMap?.cancelReverseGeoCode()
        binding.appBarBinding.locateTaxiView.binding?.sourceProgressBar?.visibility = View.GONE
        // Projected to WGS84 so that x is longitude and y is latitude for isWithinAbuDhabi and
        // reverseGeocode.
        val pointWGS = esriMap?.projectSpatialReferenceTO4326(point) as Point
        // Only acts while the locate view is shown. placeType follows whichever field is selected
        // there.
        if (binding.appBarBinding.locateTaxiView.isShown) {
            placeType =
                if (binding.appBarBinding.locateTaxiView.sourceSelected) {
                    Place.PlaceType.SOURCE
                } else {
                    Place.PlaceType.DESTINATION
                }
            if (placeType == Place.PlaceType.SOURCE) {
                if (MapUtils.isWithinAbuDhabi(pointWGS.x, pointWGS.y)) {
                    binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility =
                        View.GONE
                    binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.setBackgroundResource(
                        R.drawable.bg_circular_rect_white
                    )
                } else {
                    // Hotel customers never see the outside-Abu Dhabi warning.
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

            // A hotel customer with a pickup already set keeps it. No reverse geocode runs, and
            // the ride controls are enabled directly.
            if (sourcePlace != null && placeType == Place.PlaceType.SOURCE && SharedPreferenceManager.getInstance().isHotelCustomer) {
                binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.setBackgroundResource(
                    R.drawable.bg_circular_rect_grey
                )
                binding.appBarBinding.contentMapBinding.outsideADHContainer.visibility =
                    View.GONE
                enableRideControls(true)
            } else {
                // Reuses a favourite's name and flag when the centre matches one. Otherwise the
                // plain point is geocoded.
                val place =
                    esriMap?.checkIfCenterPointIsFavourite(pointWGS, placeType)
                reverseGEOCodeForPlace(place, pointWGS)
            }
        }
    }

    private fun reverseGEOCodeForPlace(selectedPlace: Place?, point: Point) =
        if (selectedPlace != null) {
            // Both coordinates must be set on a matched favourite, or the !! throws.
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

}
