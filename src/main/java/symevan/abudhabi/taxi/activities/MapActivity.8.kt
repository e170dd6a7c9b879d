package symevan.abudhabi.taxi.activities

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.MapModeFragment
import symevan.abudhabi.taxi.fragments.SearchFragment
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
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.MapUtils

@Suppress("SpellCheckingInspection")
class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener
    , OnCalculateFareListener, OnContactListener, OnMapTypeChangeListener, OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener,
    NetworkChangeInterface, NavigationDrawerDelegate {
    private lateinit var binding: ActivityMapBinding

    // Null until the map screen is attached; every call goes through ?. so map actions are skipped
    // before then.
    private var esriMap: EsriMapFragment? = null
    private var sourcePlace: Place? = null
    private var destinationPlace: Place? = null
    private var taxiType: TaxiType? = null
    // New selections start as the pickup until a click or hotel flow changes it.
    private var placeType: Place.PlaceType = Place.PlaceType.SOURCE
    private var mapType = MapModeFragment.MAPTYPE.NORMAL

    override fun onFavouriteAdded(place: Place) {
        esriMap?.addFavouritesOnMap()
    }

    override fun onEditFavourite(place: Place) {
        esriMap?.addFavouritesOnMap()
        val fragment = supportFragmentManager.findFragmentByTag(SearchFragment::class.java.name)
        if(fragment != null && fragment.isAdded && fragment.view != null) {
            val lastFragmentInBackStack =
                FragmentUtils.getLastFragmentInBackStack(this)
            if (lastFragmentInBackStack == fragment) {
                // The result goes to the search screen only when it is attached, has a view and is
                // topmost in the back stack; otherwise only the map favourites are redrawn.
                fragment.onActivityResult(789, Activity.RESULT_OK, intent)
            }
        }
    }

    override fun onItemClick(place: Place) {
        esriMap?.zoomToPlace(place)
        // Throws if the clicked place has no type.
        placeType = place.placeType!!
        // The lambda reads the placeType property when it runs, a second later, so a selection
        // made in the meantime replaces the value passed here; place stays the one captured now.
        Handler(Looper.getMainLooper()).postDelayed({ onMapMove(place, placeType) }, 1000)
        DeviceUtils.hideKeyboard(this, currentFocus)
    }

    override fun onDestinationSelected() {
        saveCurrentLcoation();
        esriMap?.cancelReverseGeoCode()
        if (destinationPlace != null) {
            esriMap?.reCenterPlace(destinationPlace!!)
        }
        setOnTouchListener()
        binding.appBarBinding.contentMapBinding.locationImage.setVisibility(View.VISIBLE)
    }

    override fun onSourceSelected() {
        saveCurrentLcoation();
        esriMap?.cancelReverseGeoCode()
        if (sourcePlace != null) {
            esriMap?.reCenterPlace(sourcePlace!!)
        }
        if (SharedPreferenceManager.getInstance().isHotelCustomer) {
            placeType = Place.PlaceType.SOURCE
            handleTouchListener()
            // Hotel customers pick the source from the map, so the pin is hidden but still takes
            // its layout space, and later map moves fill the source.
            binding.appBarBinding.contentMapBinding.locationImage.setVisibility(View.INVISIBLE)
        }
    }

    private fun saveCurrentLcoation() {
        // Stores the device location projected to WGS84 (4326); the cast throws if the projection
        // yields null, such as when no map is attached.
        MapUtils.setCurrentLocation(
            GeometryEngine.project(
                esriMap?.esriMap?.locationDisplay?.mapLocation, SpatialReference.create(4326)) as Point)
    }

    override fun onMapModeChange(mapMode: String?, type: MapModeFragment.MAPTYPE) {
        esriMap?.setBaseMap(mapMode, true)
        // Kept so the chosen mode is known after the base map has switched.
        mapType = type
    }

    override fun onSelectedFavourite(point: android.graphics.Point) {
        // Converts a screen pixel to map coordinates; nothing is searched when there is no map to
        // convert against.
        val center = esriMap?.esriMap?.screenToLocation(point)
        if (center != null) {
            searchForSelectedCenterPoint(center)
        }
    }

    // Any type other than SOURCE fills the destination fields.
    override fun onMapMove(place: Place, placeType: Place.PlaceType) {
        if (placeType == Place.PlaceType.SOURCE) {
            binding.appBarBinding.locateTaxiView.binding?.sourceProgressBar?.visibility = View.GONE
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(place.name)
            sourcePlace = place
            // Throws if the place has no favourite flag.
            binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.isActivated = place.isFavourite!!
            binding.appBarBinding.locateTaxiView.setSource(sourcePlace!!)
            if (!binding.appBarBinding.locateTaxiView.hideFavControl) {
                binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.visibility = View.VISIBLE
            }
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(sourcePlace?.name)
            // A known source is enough to allow booking, so ride buttons are turned on here and
            // nowhere else in this method.
            enableRideControls(true)
            // Nearby taxis load only for non-hotel customers; the !! throws if the source has no
            // coordinates.
            if (!SharedPreferenceManager.getInstance().isHotelCustomer) {
                esriMap?.loadNearbyTaxis(
                    sourcePlace?.latitude!!,
                    sourcePlace?.longitude!!,
                    taxiType
                )
            }
        } else {
            binding.appBarBinding.locateTaxiView.binding?.destinationProgressBar?.visibility = View.GONE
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
        // When the field shows the hint text, the floating hint is turned off so the same words do
        // not appear twice.
        if (isHint) {
            binding.appBarBinding.locateTaxiView.binding?.destinationInputLayout?.isHintEnabled = false
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setTextColor(ContextCompat.getColor(this, R.color.secondaryDarkColor))
        } else {
            binding.appBarBinding.locateTaxiView.binding?.destinationInputLayout?.isHintEnabled = true
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.setTextColor(ContextCompat.getColor(this, R.color.secondaryColor2))
        }
        // The fare is requested after every source or destination change.
        getTariff()
    }

    // Disabled buttons are also dimmed to half opacity so the state is visible.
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

}
