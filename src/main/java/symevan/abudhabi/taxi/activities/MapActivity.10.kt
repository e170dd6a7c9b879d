package symevan.abudhabi.taxi.activities

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import com.esri.arcgisruntime.tasks.networkanalysis.Route
import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.ProfileFragment
import symevan.abudhabi.taxi.fragments.RidesFragment
import symevan.abudhabi.taxi.fragments.SavedCardsFragment
import symevan.abudhabi.taxi.fragments.SupportFragment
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
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.CancelReason
import symevan.abudhabi.taxi.models.OfficeLocation
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils
import java.util.ArrayList
import java.util.Locale

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
        OnItemClickListener,
        OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener,
        OnMapTypeChangeListener,
        OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener,
        OnQRCodeScanned,
        OnPaymentCompletion, LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener,
        NetworkChangeInterface,
        NavigationDrawerDelegate {

    private lateinit var binding: ActivityMapBinding
    private var esriMap: EsriMapFragment? = null
    private var sourcePlace: Place? = null
    private var destinationPlace: Place? = null
    private var taxiType: TaxiType? = null
    private var onBookingCancelled: Boolean = false
    private var calculateFare = false
    private var placeType: Place.PlaceType = Place.PlaceType.SOURCE
    private var isContactAdded = false

    private fun getTariff() {
        if (binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text!!.isNotEmpty() &&
            binding.appBarBinding.locateTaxiView.binding?.destinationInput?.text!!.isNotEmpty() &&
            sourcePlace != null && destinationPlace != null &&
            MapUtils.isWithinAbuDhabi(sourcePlace!!)
        ) {
            // With no map fragment this returns without hiding the tariff container.
            esriMap?.calculateRoute(sourcePlace!!, destinationPlace!!) ?: return
        } else {
            onRouteNotFound()
        }
    }

    override fun onRouteNotFound() {
        binding.appBarBinding.locateTaxiView.binding?.tariffContainer?.visibility = View.INVISIBLE
    }

    /**
     * Each tariff entry recomputes the fare from the same route. Entries typed "day" fill the day
     * text and every other type, null included, fills the night text, so a later entry of the same
     * type overwrites an earlier one.
     */
    override fun onRouteCalculated(route: Route) {
        val tariffs = ConfigManager.getInstance().config.tariff
        tariffs?.let {
            for (tariff in it) {
                // Divides the route length by 1000 so it can be multiplied by perKm. For example,
                // 12500 becomes 12.5.
                val distance = route.totalLength / 1000
                // Only a NORMAL source zone uses the plain flag fall. Otherwise a taxi type code
                // of 1 takes the small-vehicle airport rate, and any other code, or no selected
                // taxi, takes the large-vehicle rate.
                val flagFall = if (sourcePlace?.taxiZone == Place.TaxiZone.NORMAL) {
                    tariff.details?.flagfall
                } else if (taxiType?.code == 1) {
                    tariff.details?.flagfallAirportSmallVehicle?.toDouble()
                } else {
                    tariff.details?.flagfallAirpoirtLargeVehicle?.toDouble()
                }
                // The amount stays null when the chosen flag fall is missing, and then the
                // minimum-fare and rounding steps are skipped.
                var amount: Double? = flagFall?.let { fall ->
                    fall + (tariff.details?.perKm!! * distance)
                }

                if (amount != null) {
                    if (amount < tariff.details?.minimumFare!!) {
                        amount = tariff.details!!.minimumFare!!.toDouble()
                    }
                    // Moves the fare up to the next 0.25 step unless it is the minimum fare
                    if (amount != tariff.details!!.minimumFare!!.toDouble()) {
                        // For example, 23.6 leaves 0.1 over a 0.25 step, so 0.15 is added to reach
                        // 23.75.
                        amount += (0.25 - UnitUtils.getModValue(amount, 0.25))
                    }
                }
                val msg = UnitUtils.getRoundOffValue(amount)
                val fareCalculation = getString(R.string.aed_msg, msg)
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
            // The container is shown only when the config has a tariff list. With no list, its
            // visibility is left as it was.
            binding.appBarBinding.locateTaxiView.binding?.tariffContainer?.visibility = View.VISIBLE
        }
    }

    override fun onTaxiSelected(taxiType: TaxiType) {
        // Stored before getTariff, because onRouteCalculated reads the taxi code to pick the
        // airport flag fall.
        this.taxiType = taxiType
        if (sourcePlace != null && MapUtils.isWithinAbuDhabi(sourcePlace!!)) {
            // Skipped when there is no source or it is outside Abu Dhabi, so the tariff is not
            // refreshed in that case.
            esriMap?.loadNearbyTaxis(sourcePlace?.latitude!!, sourcePlace?.longitude!!, taxiType)
            getTariff()
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.nav_book -> {
                // Clears every screen added above the map, which returns to booking.
                FragmentUtils.popAllFragmentsInBackStack(this)
            }
            R.id.nav_profile -> {
                val fragment = ProfileFragment()
                fragment.setLocaleDelegate(this)
                fragment.setNavigationDrawerListener(this)
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_yourRides -> {
                val fragment = RidesFragment()
                fragment.setNavigationDrawerListener(this)
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_support -> {
                // Pops the back stack first, so support always sits directly above the map and is
                // never stacked on another drawer screen.
                FragmentUtils.popAllFragmentsInBackStack(this)
                val fragment = SupportFragment()
                fragment.setOnCalculateFareListener(this)
                fragment.setOnContactListener(this)
                fragment.setNavigationDrawerListener(this)
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            R.id.nav_savedPaymentCards -> {
                val fragment = SavedCardsFragment()
                fragment.setNavigationDrawerListener(this)
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container, fragment)
            }
            else -> {
            }
        }

        // The drawer closes for every item, including unknown ones. Returning true marks the item
        // as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onPOIsAdded(officeLocationsByType: ArrayList<OfficeLocation>) {
        esriMap?.hideCallout()
        esriMap?.addFranchises(officeLocationsByType)
    }

    override fun onContactAdded(isAdded: Boolean) {
        isContactAdded = isAdded
        if (isAdded) {
            binding.appBarBinding.locateTaxiView.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.qrCodeContainer.visibility = View.GONE
            esriMap?.cancelNearbyCall()
            esriMap?.clearNearbyTaxi()
            // Detached while the contact screen is shown, so map moves do not reach this activity.
            // It is attached again when the screen is removed.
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
                // The touch listener is removed before hotel mode is turned back on, undoing what
                // was set when the screen was added.
                removeTouchListener()
                operateAsHotelCustomer(true)
            }
        }
    }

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
            // Closing the fare screen ends the whole activity when the calculateFare flag is set.
            if (calculateFare) finish()
        }
    }

    override fun onBookingCancelled(message: String, cancelReason: CancelReason?, successful: Boolean) {
        if (successful) {
            closeBookingProcess(message, true)
        } else {
            // The retry dialog is not shown on a finishing activity.
            if (!DeviceUtils.isConnected(this) && !isFinishing) {
                AlertUtils.showAlert(this, getString(R.string.checkIInternet_msg),
                        getString(R.string.retry_txt), getString(R.string.cancel_txt)) { _, i ->
                    if (i == DialogInterface.BUTTON_POSITIVE)
                        // Retries with the same reason. The negative button does nothing, so the
                        // booking process stays open.
                        onCancelBookingButtonPressed(cancelReason)
                }
            } else {
                // A failure while connected closes the booking process as unsuccessful.
                closeBookingProcess(message, false)
            }
        }
    }
}
