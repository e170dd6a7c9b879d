/*
 * Shows a taxi booking's progress on a map, from the search for a taxi to live tracking of the
 * allocated one. After the view is created, the job ID from the arguments drives a status poll:
 * checkForJobStatus schedules itself again while the server still reports searching. Once a taxi
 * is allocated, it hands off to getAllocatedTaxiDetails, which fills the driver panel and starts
 * trackTaxi, which then reschedules itself to move the taxi marker. Each poll keeps its in-flight
 * call in a field, so a newer call cancels the older one, and closeBookingProcess cancels both
 * before showing a final alert. Hotel customers skip polling entirely and only see a confirmation
 * alert.
 */
package symevan.abudhabi.taxi.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.esri.arcgisruntime.loadable.LoadStatus
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentSharedTripBinding
import symevan.abudhabi.taxi.enums.JobStatus
import symevan.abudhabi.taxi.enums.Tracking
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnMapTypeChangeListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LocationUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Constants used in Shared trip screens
 *
 */
private const val JOB_ID = "JOB_ID"

class SharedTripFragment : BaseFragment(), OnMapTypeChangeListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding accessor throws outside
     * that window, which is why delayed callbacks check isAdded first.
     */
    private var _binding: FragmentSharedTripBinding? = null
    /**
     * Holds the in-flight status request so the next poll, or closeBookingProcess, can cancel it
     * and only one status request is pending at a time.
     */
    private var checkJobStatusService: Call<SymeVanResponse>? = null
    var jobID: String? = null
    /**
     * When true, status and tracking responses are ignored and tracking is not started after
     * allocation.
     */
    private var onBookingCancelled = false
    /**
     * Keeps the last opened map mode picker so that opening a new one first pops the old one from
     * the back stack.
     */
    private var mapModeFragment: MapModeFragment? = null
    private var esriMap: EsriMapFragment? = null
    /**
     * Set from the allocation response and passed as the second point to zoomToPoints, so each
     * tracking update frames both this point and the taxi.
     */
    var sourceLat: Double? = null
    var sourceLong: Double? = null
    /**
     * Holds the in-flight tracking request; its isCanceled flag tells delayed and failure
     * callbacks whether tracking has been stopped.
     */
    private var trackTaxiService: Call<SymeVanResponse>? = null
    /**
     * Passed to each new map mode picker so it opens on the current selection; updated by
     * onMapModeChange.
     */
    private var mapType = MapModeFragment.MAPTYPE.NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the key that newInstance writes; without arguments jobID stays null, and
            // checkForJobStatus then shows the searching state but sends no request.
            jobID = it.getString("JOB_ID")
        }
    }

    private val binding: FragmentSharedTripBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSharedTripBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the layout holds no EsriMapFragment under this id, so
        // setUpMapFragment can rely on the map fragment being present.
        esriMap =
            childFragmentManager.findFragmentById(R.id.sharedTrip_esriMapFragment) as EsriMapFragment
        setUpMapFragment()
        // Marks the start of the search window that checkForJobStatus measures against
        // jobLastingTimeInSeconds; the same value is passed through every later poll and retry.
        val currentTime = System.currentTimeMillis()
        // Hotel customers get a one-time confirmation instead of status polling; pressing OK
        // resets the screen to the booking controls and clears the stored job ID and the map.
        if (SharedPreferenceManager.getInstance().isHotelCustomer) {
            binding.bookingStatusContainer.visibility = View.INVISIBLE
            AlertUtils.showAlert(
                requireActivity(),
                getString(R.string.successfullyBooked_txt),
                getString(R.string.hotelOrderSuccess_msg),
                DialogInterface.OnClickListener { _, _ ->
                    hideBookingController()
                    binding.layoutBinding.jobStatusContainer.visibility = View.GONE
                    SharedPreferenceManager.getInstance().clearJobId()
                    esriMap?.clearMap()
                },
                getString(R.string.ok_txt)
            )
        } else {
            binding.outsideADHContainer.visibility = View.GONE
            checkForJobStatus(jobID, currentTime)
        }
        // Uses the same exit rule as the final alert: a user who is not logged in leaves the
        // activity, anyone else goes back.
        binding.closeTripImage.setOnClickListener {
            if (!SharedPreferenceManager.getInstance().isUserLoggedIn) {
                activity?.finish()
            } else {
                onBackPress()
            }
        }

        binding.layoutBinding.driverBinding.whatsAppText.visibility = View.GONE
        binding.layoutBinding.driverBinding.whatsAppText.visibility = View.GONE
    }

    private fun setUpMapFragment() {
        // The listener is registered before loadAsync so it receives the load result; airport
        // geometry is drawn only if the map actually loaded, and not at all if the fragment was
        // detached in the meantime.
        esriMap?.esriMap?.map?.addDoneLoadingListener {
            if (!isAdded) return@addDoneLoadingListener
            if (esriMap?.esriMap?.map?.loadStatus == LoadStatus.LOADED) {
                esriMap?.addAirportGeometry()
            }
        }
        esriMap?.esriMap?.map?.loadAsync()

        //Add listeners for buttons
        binding.locationImage.setOnClickListener{
            // With location services off, the map falls back to the Abu Dhabi geometry and a
            // dialog is shown asking the user to enable location.
            if (LocationUtils.isLocationServicesEnabled(requireContext())) {
                esriMap?.zoomToCurrentLocation()
            } else {
                //show default location in the map
                val abuDhabi = MapUtils.getAbuDhabiGeometry()
                abuDhabi?.let {
                    esriMap?.zoomToGeometry(it)
                }
                if (!isAdded) return@setOnClickListener
                LocationUtils.buildAlertDialog(activity as AppCompatActivity).show()
            }
        }

        binding.mapModeImage.setOnClickListener {
            // Removes any picker that is still attached before adding a new one, so repeated taps
            // do not stack pickers in the holder container.
            mapModeFragment?.let {
                if (it.isAdded) {
                    FragmentUtils.popAllFragmentsInBackStack(it)
                }
            }

            mapModeFragment = MapModeFragment.newInstance("main", mapType)
            mapModeFragment?.setMapTypeChangeListener(this)
            FragmentUtils.addFragmentToContainer(
                activity as AppCompatActivity, R.id.holder_container,
                mapModeFragment!!, FragmentUtils.ANIMATION.FADE
            )
        }
    }

    override fun onMapModeChange(mapMode: String?, type: MapModeFragment.MAPTYPE) {
        esriMap?.setBaseMap(mapMode,true)
        mapType = type
    }

    /**
     * Checks for job status repeatedly while the taxi is still being searched
     * @param jobId jobId for which status needs to be checked
     * @param startTime time at which the booking request has been sent
     */
    private fun checkForJobStatus(jobId: String?, startTime: Long) {
        // Cancels any earlier status request so a retry or rescheduled poll never runs alongside a
        // stale one.
        checkJobStatusService?.cancel()

        //Show loading to the user that the system is still searching
        binding.bookingStatusContainer.visibility = View.VISIBLE
        binding.bookingStatusText.text = getString(R.string.searching_txt)

        //Hide the job cancel Button
        binding.cancelBookingButton.visibility = View.GONE

        binding.bookContainer.visibility = View.GONE
        binding.cancelBookingButton.isEnabled = false
        // With a null job ID the screen stays in its searching state and nothing is polled.
        if (jobId != null) {
            checkJobStatusService =
                NetworkManager.getInstance().checkBookingJobStatus(null, jobId, object: NetworkCallbackListener {
                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (!isAdded) return
                        if (onBookingCancelled) return
                        when (symeVanResponse.data?.status) {
                            JobStatus.STILL_SEARCHING.status -> {
                                val currentTime = System.currentTimeMillis()
                                // toSeconds truncates, so a start at 10:00:00.000 and a response
                                // at 10:01:30.900 gives 90. With a 120-second job lasting time,
                                // another poll is posted after
                                // durationForPollingTaxiLocationInSeconds times 1000 ms, for
                                // example 5000 ms for 5. Once the difference reaches 120, the
                                // booking closes with the timeout message.
                                val diff = TimeUnit.MILLISECONDS.toSeconds(currentTime - startTime)
                                if (diff < ConfigManager.getInstance().config.jobLastingTimeInSeconds!!) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // The screen may have been left while this poll waited.
                                        if (isAdded) checkForJobStatus(jobId, startTime)
                                    }, (ConfigManager.getInstance().config.durationForPollingTaxiLocationInSeconds!!.toLong() * 1000))
                                } else closeBookingProcess(
                                    getString(R.string.requestAborted_txt),
                                    getString(R.string.timeoutError_msg)
                                )
                            }
                            JobStatus.BOOKING_CANCELLED.status -> closeBookingProcess(getString(R.string.tripInvalid_txt))
                            JobStatus.TAXI_NOT_AVAILABLE.status -> closeBookingProcess(getString(R.string.noTaxisAvailable_msg))
                            JobStatus.TRIP_COMPLETED.status,JobStatus.WRONG_OR_OLD_JOB_ID.status -> closeBookingProcess(getString(R.string.tripInvalid_txt))
                            // The passenger is already on board, so the passenger marker is
                            // removed and tracking starts as for an allocation, but cancelling and
                            // the arrival time are hidden.
                            JobStatus.PASSENGER_IN_TAXI.status -> {
                                esriMap?.removePassenger()
                                getAllocatedTaxiDetails(symeVanResponse, jobId)
                                binding.cancelBookingButton.visibility = View.GONE
                                binding.layoutBinding.arrivalTimeBookingContainer.visibility = View.GONE
                            }
                            JobStatus.TAXI_ALLOCATED.status -> getAllocatedTaxiDetails(
                                symeVanResponse,
                                jobId
                            )
                            else -> closeBookingProcess(getString(R.string.tripInvalid_txt))
                        }
                    }

                    // A server error ends the booking. A network error offers a retry that reuses
                    // the original startTime, so retrying does not reset the timeout window.
                    override fun onFailure(networkError: Boolean) {
                        if (!isAdded) return
                        if (!networkError) {
                            closeBookingProcess(getString(R.string.serverError_msg))
                        } else {
                            AlertUtils.showAlert(activity!!,
                                getString(R.string.checkIInternet_msg),
                                getString(R.string.retry_txt),
                                getString(R.string.cancel_txt),
                                DialogInterface.OnClickListener { _, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        checkForJobStatus(jobId, startTime)
                                    } else closeBookingProcess(getString(R.string.noInternetConnection_txt))
                                })
                        }
                    }
                })
        }
    }


    /**
     * Closes without a title.
     */
    private fun closeBookingProcess(message: String?) {
        closeBookingProcess(null,message)
    }

    private fun closeBookingProcess(title: String?, message: String?) {
        // Dismisses a visible cancel-booking dialog so it does not remain open under the final
        // alert.
        val cancelFragment =
            activity?.supportFragmentManager?.findFragmentByTag(CancelBookingDialogFragment.toString()) as? CancelBookingDialogFragment
        cancelFragment?.let {
            if (it.isAdded && it.isInLayout && it.isVisible) it.dismiss()
        }
        // Stops both pending requests before the alert, so no further responses update the screen
        // or schedule more polls.
        checkJobStatusService?.cancel()
        trackTaxiService?.cancel()
        // The alert's OK button exits the same way as the close button: finish the activity for
        // users who are not logged in, otherwise go back.
        AlertUtils.showAlert(activity as AppCompatActivity,
                title,
                message.toString(),
                DialogInterface.OnClickListener { _, _ ->
                    if (!SharedPreferenceManager.getInstance().isUserLoggedIn) {
                        activity?.finish()
                    } else {
                        onBackPress()
                    }
                },
                getString(R.string.ok_txt))
    }

    /**
     * Switches from the searching panel to the driver panel using the allocation response, centres
     * the map on the response coordinates, and then starts tracking.
     */
    private fun getAllocatedTaxiDetails(
        symeVanResponse: SymeVanResponse,
        jobId: String
    ) {
        //show Layout
        binding.bookingStatusContainer.visibility = View.GONE
        binding.layoutBinding.jobStatusContainer.visibility = View.VISIBLE
        binding.layoutBinding.jobIDText.text = symeVanResponse.data?.jobNo
        binding.layoutBinding.taxiNoText.text = symeVanResponse.data?.taxiNo
        binding.layoutBinding.callDriverNameText.text = symeVanResponse.data?.driverName
        val taxiType = MapUtils.getTaxiType(symeVanResponse.data?.taxiType)
        val taxiImageUrl = taxiType.imageUrl
        ImageUtils.loadImage(taxiImageUrl,binding.layoutBinding.taxiTypeImage,R.drawable.moving_taxi)
        // The driver photo URL is the configured base followed by the driver ID and ".jpg"; for a
        // driver ID of 42 it ends in 42.jpg.
        val driverImage = ConfigManager.getInstance().config.driverImageUrlNew + symeVanResponse.data?.driverId + ".jpg"
        ImageUtils.loadImage(driverImage,binding.layoutBinding.driverPhotoImage,R.drawable.driver_place_holder)
        // When the response has no arrival time, the arrival text is left as it was.
        if (symeVanResponse.data?.arrivalTime!=null){
            binding.layoutBinding.arrivalTimeText.text = UnitUtils.getFormattedTime(symeVanResponse.data.arrivalTime)

        }
        binding.layoutBinding.driverBinding.callDriverText.setOnClickListener {
            DeviceUtils.makeCall(
                requireActivity(),
                symeVanResponse.data?.driverMobileNo
            )
        }

        // Both coordinates must be present; a response without them throws here before tracking
        // starts.
        sourceLat = symeVanResponse.data?.lat!!
        sourceLong = symeVanResponse.data.lon!!
        esriMap?.zoomTo(sourceLong!!, sourceLat!!)
        if (!onBookingCancelled) {
            trackTaxi(jobId)
        }
    }

    /**
     * A user who is not logged in has no screen to return to, so the host activity closes with
     * this fragment, unless both are only recreated for a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!SharedPreferenceManager.getInstance().isUserLoggedIn && activity?.isChangingConfigurations != true) {
            activity?.finish()
        }
    }

    /**
     * Each call fetches one taxi position; a SUCCESS or PASSENGER_IN_TAXI response posts the next
     * call after durationForDispatchServiceCheckingInSeconds, so tracking continues until a
     * terminal status or closeBookingProcess stops it.
     */
    private fun trackTaxi(jobId: String) {
        if (!isAdded) return
        // Cancels the previous tracking request so a retry does not leave two requests in flight.
        trackTaxiService?.cancel()
        binding.bookingStatusText.text = getString(R.string.trackingTaxi_txt)
        trackTaxiService = NetworkManager.getInstance().trackTaxi(null, jobId, object: NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                val taxiType =
                    MapUtils.getTaxiType(symeVanResponse.data?.taxiType)
                var lat: Double? = null
                var lon: Double? = null
                // Left at 0 only when the response lacks coordinates; with coordinates present it
                // takes the direction, which is null if the response carries none.
                var bearing: Float? = 0.0f
                if (symeVanResponse.data != null) {
                    if (symeVanResponse.data.lon != null && symeVanResponse.data.lat != null) {
                        lat = symeVanResponse.data.lat
                        lon = symeVanResponse.data.lon
                        bearing = symeVanResponse.data.direction?.toFloat()

                    }

                    // Checked only after the coordinates are read, but before any marker or panel
                    // is changed.
                    if (onBookingCancelled) return
                    //getting updates from the taxi

                    when (symeVanResponse.data.status) {
                        Tracking.SUCCESS.status -> {
                            esriMap?.addTrackedTaxiLocation(
                                lat,
                                lon,
                                bearing,
                                taxiType
                            )
                            // Zooms to fit the taxi's position and the allocation point kept in
                            // sourceLat and sourceLong.
                            esriMap?.zoomToPoints(lat, lon, sourceLat, sourceLong)

                            // If closeBookingProcess or a newer trackTaxi cancelled the stored
                            // request during the delay, the next poll is skipped.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (trackTaxiService!!.isCanceled) return@postDelayed
                                trackTaxi(jobId)
                            }, (ConfigManager.getInstance().config.durationForDispatchServiceCheckingInSeconds!!).toLong() * 1000)
                        }
                        Tracking.PASSENGER_IN_TAXI.status -> {
                            esriMap?.removePassenger()
                            esriMap?.addTrackedTaxiLocation(
                                lat,
                                lon,
                                bearing,
                                taxiType
                            )
                            // Once the passenger is on board, tracking continues at the same
                            // interval without re-zooming the map, and the cancel button and
                            // arrival time stay hidden.
                            Handler(Looper.getMainLooper()).postDelayed({ trackTaxi(jobId) },
                                (ConfigManager.getInstance().config.durationForDispatchServiceCheckingInSeconds!!.toLong() * 1000))
                            binding.cancelBookingButton.visibility = View.GONE
                            binding.layoutBinding.arrivalTimeBookingContainer.visibility = View.GONE
                        }
                        Tracking.BOOKING_CANCELLED.status, Tracking.WRONG_OR_OLD_JOB_ID.status, Tracking.TRIP_COMPLETED.status -> closeBookingProcess(
                            getString(R.string.tripInvalid_txt)
                        )
                        else -> closeBookingProcess(getString(R.string.tripInvalid_txt))
                    }
                }
            }

            // Failures of a cancelled request are ignored, so stopping tracking on purpose does
            // not show an error. Otherwise, failures are handled as in checkForJobStatus.
            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                if (!trackTaxiService!!.isCanceled) {
                    if (!networkError) {
                        closeBookingProcess(getString(R.string.serverError_msg))
                    } else {
                        AlertUtils.showAlert(activity!!,
                            getString(R.string.checkIInternet_msg),
                            getString(R.string.retry_txt),
                            getString(R.string.cancel_txt),
                            DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    trackTaxi(jobId)
                                } else closeBookingProcess(getString(R.string.noInternetConnection_txt))
                            })
                    }
                }
            }
        })
    }

     /**
      * Returns the screen to its booking controls; used after the hotel confirmation alert.
      */
     private fun hideBookingController() {
        binding.taxiHolderList.visibility = View.VISIBLE
        binding.bookContainer.visibility = View.VISIBLE
        binding.cancelBookingButton.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(jobId: String): SharedTripFragment {
            val fragment = SharedTripFragment()
            val args = Bundle()
            args.putString("JOB_ID", jobId)
            fragment.arguments = args
            return fragment
        }
    }
}
