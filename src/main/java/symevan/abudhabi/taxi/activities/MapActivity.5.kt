package symevan.abudhabi.taxi.activities

import android.content.DialogInterface
import android.view.View
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.enums.BookStatus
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
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.MapUtils

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener,
    OnContactListener, OnMapTypeChangeListener, OnCancelBookingListener, OnBookingConfirmListener,
    OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener,
    ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface, NavigationDrawerDelegate {
    private lateinit var binding: ActivityMapBinding
    private var esriMap: EsriMapFragment? = null
    private var sourcePlace: Place? = null
    private var taxiType: TaxiType? = null
    private var destinationPlace: Place? = null
    private var bookingService: Call<SymeVanResponse>? = null
    private var onBookingCancelled = false

    private fun operateAsHotelCustomer(isHotelCustomer: Boolean) {
        if (isHotelCustomer) {
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer
                ?.setBackgroundResource(R.drawable.bg_circular_rect_grey)
            binding.appBarBinding.contentMapBinding.rideNowButton.text =
                getString(R.string.orderNow_txt)
            binding.appBarBinding.contentMapBinding.rideLaterButton.text =
                getString(R.string.orderLater_txt)
            // Hotel customers always start from the saved hotel, so the source picker is disabled.
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.isEnabled = false
            binding.appBarBinding.locateTaxiView.binding?.sourceInput?.setText(
                SharedPreferenceManager.getInstance().hotelDetails.name)
            // zoomTo takes longitude first, and it is called only when both coordinates are
            // present.
            if (SharedPreferenceManager.getInstance().hotelDetails.lat != null &&
                SharedPreferenceManager.getInstance().hotelDetails.lon != null
            ) {
                esriMap?.zoomTo(SharedPreferenceManager.getInstance().hotelDetails.lon!!,
                    SharedPreferenceManager.getInstance().hotelDetails.lat!!)
            }
            sourcePlace = MapUtils.getPlace(SharedPreferenceManager.getInstance().hotelDetails)
            binding.appBarBinding.locateTaxiView.binding?.sourceFavImage?.visibility = View.GONE
            binding.appBarBinding.contentMapBinding.locationImage.visibility = View.INVISIBLE
            // taxiType must be set before this is called with true, or the assert throws.
            onTaxiSelected(taxiType!!)
        } else {
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer
                ?.setBackgroundResource(R.drawable.bg_circular_border_red)
            binding.appBarBinding.contentMapBinding.rideNowButton.text =
                getString(R.string.rideNow_txt)
            binding.appBarBinding.contentMapBinding.rideLaterButton.text =
                getString(R.string.rideLater_txt)
            binding.appBarBinding.locateTaxiView.binding?.sourceContainer?.isEnabled = true
        }
    }

    private fun bookTaxi() {
        // Cancel any earlier booking request first, so a retry from the network-error dialog,
        // which calls bookTaxi again, leaves only one request whose callback can update the
        // screen.
        if (bookingService != null) {
            bookingService!!.cancel()
        }
        esriMap?.cancelNearbyCall()
        esriMap?.clearMap()
        // With no destination chosen, a destination with empty text and 0.0 coordinates is sent,
        // in the source's spatial reference, so the non-null asserts in the request below do not
        // throw. sourcePlace must already be set or this line throws.
        if (destinationPlace == null) {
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
        // Cancelling is unavailable until the server replies with a job.
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = false
        binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = View.INVISIBLE
        // sourcePlace, its address and coordinates, and taxiType's code must all be non-null here,
        // or the asserts throw before any request is sent.
        bookingService = NetworkManager.getInstance().bookNow(this@MapActivity,
            sourcePlace?.longitude!!,
            sourcePlace?.latitude!!,
            destinationPlace?.longitude!!,
            destinationPlace?.latitude!!,
            taxiType?.code!!,
            sourcePlace!!.address!!,
            destinationPlace?.address!!,
            object : NetworkCallbackListener {
                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    // The response can arrive after the activity has begun finishing. Returning
                    // early avoids touching its views or showing dialogs.
                    if (isFinishing) {
                        return
                    }
                    val data: Data? = symeVanResponse.data
                    val jobID: String? = data?.uid
                    binding.appBarBinding.contentMapBinding.bookingStatusText.text =
                        symeVanResponse.data?.message
                    val startTime: Long = System.currentTimeMillis()
                    SharedPreferenceManager.getInstance().saveJObID(jobID)
                    SharedPreferenceManager.getInstance()
                        .saveJobStatusStartTime(startTime)
                    // The point is built with latitude as x and longitude as y, and the
                    // addPassenger call further down reads x then y in that same order.
                    SharedPreferenceManager.getInstance()
                        .saveSourcePoint(Point(sourcePlace!!.latitude!!,
                            sourcePlace!!.longitude!!,
                            SpatialReference.create(sourcePlace!!.spatialReference!!)))
                    // The job ID, start time and source point above are saved even when the user
                    // has cancelled in the meantime. Only the on-screen reaction is skipped here.
                    if (!onBookingCancelled) {
                        val status: Int? = data?.status
                        // A null or unrecognised status matches no branch, so the "booking" status
                        // text stays on screen with no further action.
                        if (status == BookStatus.UNSUCCESSFUL.status) {
                            closeBookingProcess(getString(R.string.bookingUnsuccessful_msg), true)
                        } else if (status == BookStatus.BOOK_CANCELLED_RECENTLY.status) {
                            closeBookingProcess(getString(R.string.taxiCancelledRecently_msg), true)
                        } else if (status == BookStatus.SUCCESS.status ||
                            status == BookStatus.TAXI_FOUND.status ||
                            status == BookStatus.STILL_SEARCHING.status
                        ) {
                            // Hotel orders are not tracked. After the confirmation is dismissed,
                            // the controller is hidden and the saved job ID is cleared.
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
                                        SharedPreferenceManager.getInstance().clearJOBID()
                                        esriMap?.clearMap()
                                    },
                                    getString(R.string.ok_txt))
                            } else {
                                esriMap?.addPassenger(SharedPreferenceManager.getInstance().sourcePoint.x,
                                    SharedPreferenceManager.getInstance().sourcePoint.y)
                                checkForJobStatus(jobID, startTime)
                            }
                        } else if (status == BookStatus.PASSENGER_IN_TAXI.status) {
                            // Once the passenger is in the taxi, cancelling and the arrival
                            // estimate no longer apply, so both are hidden while status polling
                            // continues.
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
                    if (networkError) {
                        AlertUtils.showAlert(this@MapActivity,
                            getString(R.string.checkIInternet_msg),
                            getString(R.string.retry_txt),
                            getString(R.string.cancel_txt),
                            { dialog: DialogInterface?, which: Int ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Retrying calls bookTaxi again, which cancels this call and
                                    // clears the map before resending.
                                    bookTaxi()
                                } else {
                                    // The job is kept on failure (clearJOB false). It is cleared
                                    // only for the unsuccessful and recently cancelled statuses
                                    // above.
                                    closeBookingProcess(getString(R.string.noInternetConnection_txt),
                                        false)
                                }
                            })
                    } else {
                        closeBookingProcess(getString(R.string.serverError_msg), false)
                    }
                }
            })
    }

    /**
     * Shorthand for the three-argument overload, with null as its first argument.
     */
    private fun closeBookingProcess(message: String, clearJOB: Boolean) {
        closeBookingProcess(null, message, clearJOB)
    }
}
