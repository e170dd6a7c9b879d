package symevan.abudhabi.taxi.activities

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.navigation.NavigationView
import java.util.concurrent.TimeUnit
import retrofit2.Call
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.enums.JobStatus
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.RateDialogFragment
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
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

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
    NavigationDrawerDelegate {

    private lateinit var binding: ActivityMapBinding
    /**
     * Kept so closeBookingProcess can cancel the request.
     */
    private var bookingService: Call<SymeVanResponse>? = null
    private var esriMap: EsriMapFragment? = null
    /**
     * Set when the user cancels, and checked so later status responses stop updating the screen.
     */
    private var onBookingCancelled: Boolean = false
    private var trackTaxiService: Call<SymeVanResponse>? = null

    private var taxiType: TaxiType? = null
    private var checkJobStatusService: Call<SymeVanResponse>? = null

    /**
     * Ends the current booking flow: dismisses any open cancel dialog, stops all three in-flight
     * calls, shows the alert and, when clearJobID is set, resets the stored job and the map.
     */
    private fun closeBookingProcess(title: String, message: String?, clearJobID: Boolean) {
        if (isFinishing)
            return
        // This tag must match the one used when the cancel dialog was shown, or the lookup returns
        // null and the dialog stays open.
        val cancelBookingDialogFragment = supportFragmentManager.findFragmentByTag(CancelBookingDialogFragment.toString())
        val cancelDialog = (cancelBookingDialogFragment as? CancelBookingDialogFragment)
        cancelDialog?.let { dialog ->
            if (dialog.isAdded && dialog.isInLayout && dialog.isVisible) {
                dialog.dismiss()
            }
        }
        // Cancelling these calls keeps late responses from reopening the booking views after the
        // alert.
        bookingService?.cancel()
        checkJobStatusService?.cancel()
        trackTaxiService?.cancel()
        AlertUtils.showAlert(this, title, message!!, getString(R.string.ok_txt), false)
        // When clearJobID is false, the stored job ID and on-screen job views are left as they
        // are.
        if(clearJobID) {
            showBookingController(false)
            SharedPreferenceManager.getInstance().clearJOBID()
            binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = GONE
            binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.jobStatusContainer.visibility = GONE
            esriMap?.clearMap()
        }
        // Re-applies the last selected taxi type so the booking controls show it again.
        taxiType?.let {
            onTaxiSelected(it)
        }
    }

    private fun checkForJobStatus(jobID: String?, startTime: Long) {
        // Each retry and each delayed poll re-enters here, so the earlier call is cancelled to
        // keep one status request in flight.
        checkJobStatusService?.cancel()
        // Show booking status container
        binding.appBarBinding.contentMapBinding.bookingStatusContainer.visibility = VISIBLE

        // Set the status text to "assigning taxi"
        binding.appBarBinding.contentMapBinding.bookingStatusText.text = getString(R.string.assigningTaxi_txt)
        binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = VISIBLE
        binding.appBarBinding.contentMapBinding.cancelBookingButton.isEnabled = true
        jobID?.let {
            checkJobStatusService = NetworkManager.getInstance().checkBookingJobStatus(
                this,
                it,
                object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (isFinishing)
                            return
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
                                if (which == -1)
                                    // The original startTime is passed on, so retries and polls
                                    // all count toward one job timeout.
                                    checkForJobStatus(jobID, startTime)
                                else
                                    closeBookingProcess(getString(R.string.noInternetConnection_txt), false)
                            }
                        }
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        // Responses that arrive after the user cancelled are dropped, and no
                        // further poll is scheduled.
                        if (onBookingCancelled || isFinishing)
                            return
                        val status = symeVanResponse.data?.status
                        // A status that matches none of these branches does nothing, and polling
                        // stops there.
                        when (status) {
                            JobStatus.TAXI_ALLOCATED.status -> {
                                // Log taxi allocated event
                                EventTrackingUtils.logEvent("taxi_allocated")
                                // Display allocated taxi details
                                getAllocatedTaxiDetails(symeVanResponse, jobID)
                            }
                            // Once the passenger is aboard, the booking can no longer be cancelled
                            // and the arrival time is no longer shown.
                            JobStatus.PASSENGER_IN_TAXI.status -> {
                                esriMap?.removePassenger()
                                getAllocatedTaxiDetails(symeVanResponse, jobID)
                                binding.appBarBinding.contentMapBinding.cancelBookingButton.visibility = GONE
                                binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.arrivalTimeBookingContainer.visibility = GONE
                            }
                            JobStatus.STILL_SEARCHING.status -> {
                                val currentTime = System.currentTimeMillis()
                                // toSeconds truncates, so 95,900 ms counts as 95 s; with a timeout
                                // of 90 the job is aborted.
                                val elapsedTime = TimeUnit.MILLISECONDS.toSeconds(currentTime - startTime)
                                val timeout = ConfigManager.getInstance().config.jobLastingTimeInSeconds!!
                                if (elapsedTime < timeout) {
                                    // Job is still being processed, check again after the configured polling interval
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // The delay is configured in seconds, so 5 becomes 5,000
                                        // ms.
                                        checkForJobStatus(jobID, startTime)
                                    }, (ConfigManager.getInstance().config.durationForPollingTaxiLocationInSeconds?.toLong()!! * 1000))
                                } else {
                                    // Job lasting time elapsed, show error dialog
                                    closeBookingProcess(getString(R.string.requestAborted_txt), getString(R.string.timeoutError_msg), true)
                                }
                            }
                            JobStatus.TRIP_COMPLETED.status -> {
                                EventTrackingUtils.logEvent("trip_completed", "CheckStatus")
                                // Both the rating dialog and the review prompt are queued before
                                // the booking is closed.
                                showRating(jobID)
                                requestReview()
                                // Show a dialog indicating that the trip has been completed
                                closeBookingProcess(getString(R.string.tripCompleted_txt), true)
                            }
                            JobStatus.TAXI_NOT_AVAILABLE.status -> {
                                closeBookingProcess(getString(R.string.noTaxisAvailable_msg), true)
                            }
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

    private fun requestReview() {
        // The counter is saved before the check, so a fourth trip (3 + 1) is even and can trigger
        // the prompt.
        val completedTrips = SharedPreferenceManager.getInstance().getCompletedTrips() + 1
        SharedPreferenceManager.getInstance().setTripCompleted(completedTrips)
        // Ask for a review on every second completed trip, once per app version
        if (completedTrips % 2 == 0 && "3.5.1" != SharedPreferenceManager.getInstance().lastReviewVersion && !isFinishing) {
            showReviewDialog()
            // Saving the version makes the prompt appear at most once per version string, even on
            // later even-numbered trips.
            SharedPreferenceManager.getInstance().lastReviewVersion = "3.5.1"
            EventTrackingUtils.logEvent("request_review")
        }
    }

    // Method to show the rating dialog fragment
    private fun showRating(jobId: String?) {
        if (isFinishing)
            return
        // If jobId is null, toString() passes the text "null".
        val rateDialogFragment = RateDialogFragment.newInstance(jobId.toString())
        rateDialogFragment.show(supportFragmentManager, RateDialogFragment.toString())
    }

    private fun showReviewDialog() {
        if (isFinishing)
            return
        AlertUtils.showAlert(
            this,
            getString(R.string.ratingTitle_txt),
            getString(R.string.ratingReview_msg),
            getString(R.string.rate_txt),
            getString(R.string.noThanks_txt)
        ) { di, i ->
            if (i == DialogInterface.BUTTON_POSITIVE) {
                DeviceUtils.openPlayStore(this)
                di?.dismiss()
            } else {
                di?.dismiss()
            }
        }
    }

    /**
     * Switches from the searching view to the allocated-taxi view, fills in the driver and taxi
     * details, and then starts tracking.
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
        val s = "${ConfigManager.getInstance().config.driverImageUrlNew}${symeVanResponse.data?.driverId}.jpg"
        // The driver photo URL is the configured base plus driverId plus ".jpg". A null driverId
        // puts "null" in the URL, and the placeholder shows if loading fails.
        ImageUtils.loadImage(s, binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverPhotoImage, R.drawable.driver_place_holder)
        // Without an arrival time, the text from an earlier poll stays on screen.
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
        // The job ID is encrypted once here, and every tap on share reuses that value.
        val s1 = EncryptionUtils.encrypt(jobID.toString())
        binding.appBarBinding.contentMapBinding.taxiAllocatedBinding.driverBinding.shareTripText.setOnClickListener {
            DeviceUtils.shareText(this, Uri.parse("https://livetrip.example/livetrip.php?j=$s1"))
        }
        // Tracking is not started if the user cancelled while this response was pending.
        if (!onBookingCancelled)
            trackTaxi(jobID)
    }

}
