package symevan.abudhabi.taxi.activities

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.enums.Tracking
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.PaymentDetailsDialogFragment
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
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.models.TripInfo
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
        OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener, OnMapTypeChangeListener, OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener, OnQRCodeScanned, OnPaymentCompletion, LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface, NavigationDrawerDelegate {

    private lateinit var binding: ActivityMapBinding
    private var esriMap: EsriMapFragment? = null
    private var taxiType: TaxiType? = null
    private var trackTaxiService: Call<SymeVanResponse>? = null
    /**
     * Once true, tracking responses no longer change the map or booking state.
     */
    private var onBookingCancelled: Boolean = false
    private var mapRotation: Double? = null
    /**
     * mapRotation, mapCenter and mapScale hold the view state captured at the start of a gesture
     * and are used only by the rotate-only touch listener.
     */
    private var mapCenter: Point? = null
    private var mapScale: Double? = null

    private fun callDriver(response: SymeVanResponse, loadingView: View?) {
        EventTrackingUtils.logEvent("call_driver")
        DeviceUtils.makeCall(this@MapActivity, response.data?.driverMobileNo)
    }

    private fun shareDriverLocation(response: SymeVanResponse, loadingView: View?) {
        // This shares the pickup point from preferences, not the driver's position. A null mobile
        // number is passed as the text "null".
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
     * Only one tracking call is kept in flight: the previous one is cancelled before a new one
     * replaces it.
     */
    private fun trackTaxi(jobID: String) {
        if (trackTaxiService != null)
            trackTaxiService!!.cancel()

        binding.appBarBinding.contentMapBinding.bookingStatusText.text = getString(R.string.trackingTaxi_txt)
        trackTaxiService = NetworkManager.getInstance().trackTaxi(this@MapActivity, jobID, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                symeVanResponse.data?.let {
                    var lat: Double? = null
                    var lon: Double? = null
                    var rotation: Float? = 0.0f
                    // With a stored job but no taxi latitude yet, the taxi marker is placed at the
                    // pickup point (y as latitude, x as longitude) with rotation 0.
                    if (SharedPreferenceManager.getInstance().jobId.isNotEmpty() && it.lat == null) {
                        lat = SharedPreferenceManager.getInstance().sourcePoint.y
                        lon = SharedPreferenceManager.getInstance().sourcePoint.x
                    } else if (it.lon != null && it.lat != null) {
                        lat = it.lat
                        lon = it.lon
                        rotation = it.direction?.toFloat()
                    }
                    // Responses are ignored once the job id is cleared or the booking was
                    // cancelled, so a late reply cannot redraw a finished booking.
                    if (SharedPreferenceManager.getInstance().jobId.isNotEmpty() && !onBookingCancelled)
                        when {
                            it.status == Tracking.SUCCESS.status -> {
                                esriMap?.addTrackedTaxiLocation(lat, lon, rotation, taxiType)
                                esriMap?.zoomToPoints(lat, lon, SharedPreferenceManager.getInstance().sourcePoint.y, SharedPreferenceManager.getInstance().sourcePoint.x)
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // A cancelled call means a newer trackTaxi run owns polling,
                                    // so this scheduled poll is dropped.
                                    if (!trackTaxiService!!.isCanceled)
                                        trackTaxi(jobID)
                                }, ConfigManager.getInstance().config.durationForDispatchServiceCheckingInSeconds?.toLong()!! * 1000)
                            }
                            // The passenger is on board, so cancelling the booking and the arrival
                            // time are hidden while polling continues.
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
                            // Rating and review prompts are shown before the booking UI is closed.
                            it.status == Tracking.TRIP_COMPLETED.status -> {
                                EventTrackingUtils.logEvent("trip_completed","TrackTaxi")
                                showRating(jobID)
                                requestReview()
                                closeBookingProcess(getString(R.string.tripCompleted_txt), true)
                            }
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
                // A callback arriving while the activity is finishing must not open dialogs.
                if (isFinishing) return
                // Failures from a call cancelled by a newer trackTaxi run are ignored.
                if (!trackTaxiService!!.isCanceled)
                    // A server error closes the booking, while a network error lets the user retry
                    // polling or give up.
                    if (!networkError)
                        closeBookingProcess(getString(R.string.serverError_msg), false)
                    else
                        AlertUtils.showAlert(this@MapActivity, getString(R.string.checkIInternet_msg),
                                getString(R.string.retry_txt), getString(R.string.cancel_txt)) { _, i ->
                            if (i == DialogInterface.BUTTON_POSITIVE)
                                trackTaxi(jobID)
                            else
                                closeBookingProcess(getString(R.string.noInternetConnection_txt), false)
                        }
            }
        })
    }

    private fun showPaymentPopup(tripInfo: TripInfo?) {
        // With no amount or a zero amount, the dialog is shown without trip info and without this
        // activity as its listener.
        if (tripInfo?.amount == null || tripInfo.amount == 0.0) {
            val fragmentManager = supportFragmentManager
            val paymentDetailsDialogFragment = PaymentDetailsDialogFragment()
            paymentDetailsDialogFragment.show(fragmentManager, "paymnt")
        } else {
            val paymentDetailsDialogFragment = PaymentDetailsDialogFragment.newInstance(tripInfo)
            paymentDetailsDialogFragment.setListener(this)
            val fragmentManager = supportFragmentManager
            // The fragment's own toString() serves as its tag.
            paymentDetailsDialogFragment.show(fragmentManager, paymentDetailsDialogFragment.toString())
        }
    }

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
     * A failure while identifying a tapped feature is logged and swallowed, so the tap still
     * reaches the default map handling below.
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
     * Replaces default map gestures: taps, pans and flings are consumed; the user can only rotate
     * around the gesture's starting centre, double-tap to zoom in and two-finger tap to zoom out.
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

            // Pinch is consumed without zooming; only the current scale is recorded for the next
            // rotation.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                mapScale = mMapView.mapScale
                return true
            }

            override fun onRotate(event: MotionEvent?, rotationAngle: Double): Boolean {
                // allows rotating the map using two fingers
                if (event?.action == MotionEvent.ACTION_MOVE && mapCenter != null) {
                    // Centre and scale stay as captured in onDown, so the map turns in place.
                    // Adding 360 keeps the angle positive for small negative turns, e.g. 10 + 360
                    // - 30 = 340. The non-null check on mapCenter also covers mapScale and
                    // mapRotation, because onDown sets all three together.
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

            // Every gesture starts with onDown, so onRotate always sees this gesture's starting
            // values rather than stale ones.
            override fun onDown(event: MotionEvent?): Boolean {
                // remember where we started this gesture
                mapRotation = mMapView.mapRotation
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

    /**
     * Favourites on the map are redrawn from the stored list after a deletion.
     */
    override fun onDeleteFavourite(place: Place) {
        esriMap?.addFavouritesOnMap()
    }
}
