/*
 * Shows a full-screen dialog where the rider picks a cancellation reason, then cancels a booking
 * through NetworkManager. The job number and whether it is an advance booking come from the
 * arguments bundle built by newInstance and are read in onCreate. The reason list's adapter gets
 * this fragment as its listener, and onBookingCancelled arms the confirm button with the picked
 * reason's code. cancelBooking chooses the advance or immediate endpoint, reports the outcome to
 * the listener passed to setOnCancelListener, then closes the dialog. onDestroy sends that
 * listener a final ended signal.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import retrofit2.Call

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.CancellationReasonAdapter
import symevan.abudhabi.taxi.databinding.FragmentCancelBookingDialogBinding
import symevan.abudhabi.taxi.enums.CancelBooking
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.CancelReason
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back, so
 * both sides must use the same constants.
 */
private const val JOB_NO = "JOB_NO"
private const val IS_RIDE_LATER = "RIDE_LATER"

class CancelBookingDialogFragment : DialogFragment(), OnCancelBookingListener {

    private var jobNo: String? = null
    private var isRideLater: Boolean = false
    /**
     * Held only in a field and not in the arguments, so a fragment recreated by the system has no
     * listener until setOnCancelListener is called again.
     */
    private var onBookingCancelListener: OnCancelBookingListener? = null
    private var progressBar: ProgressBar? = null
    /**
     * Handles to the in-flight requests, one per endpoint, kept so a new cancellation can abort
     * any earlier one.
     */
    private var cancelBookingService: Call<SymeVanResponse>? = null
    private var cancelAdvanceBooking: Call<SymeVanResponse>? = null
    private var _binding: FragmentCancelBookingDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built, giving a translucent
        // window with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        arguments?.let {
            // The containsKey checks keep the defaults (false and null) when an argument is
            // absent.
            if (it.containsKey(IS_RIDE_LATER)) {
                isRideLater = it.getBoolean(IS_RIDE_LATER)
            }
            if (it.containsKey(JOB_NO)) {
                jobNo = it.getString(JOB_NO)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCancelBookingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed while the fragment instance itself may
        // live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeCancelBookingImage.setOnClickListener { dismiss() }
        binding.cancelBookingList.layoutManager = LinearLayoutManager(context)
        binding.cancelBookingList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Passing this as the listener routes the adapter's pick into onBookingCancelled below,
        // which is what arms the confirm button.
        val adapter = CancellationReasonAdapter(
            context,
            this,
            ConfigManager.getInstance().config.cancellationReasons as ArrayList<CancelReason>?
        )
        binding.cancelBookingList.adapter = adapter
        // Button stays dimmed until a reason is picked
        binding.cancelBookingWithReasonButton.alpha = 0.5f
    }

    private fun cancelBooking(cancelStatus: Int) {
        // Aborting both earlier calls before starting a new one keeps a repeated tap from leaving
        // two cancellation requests running at once.
        cancelBookingService?.cancel()
        cancelAdvanceBooking?.cancel()
        if (isRideLater) {
            cancelAdvanceBooking = NetworkManager.getInstance().cancelAdvanceBooking(
                jobNo!!, cancelStatus, object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        // The reply can arrive after the dialog is gone. getString and activity
                        // need an attached fragment, so a detached one ignores the result.
                        if (!isAdded) {
                            return
                        }
                        if (networkError) {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.networkError_msg),
                                getString(R.string.ok_txt), false
                            )
                        } else {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.serverError_msg),
                                getString(R.string.ok_txt), false
                            )
                        }
                        // The state-loss variant is used because this callback can run after the
                        // host activity has saved its state, when a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (!isAdded) {
                            return
                        }
                        if (symeVanResponse.data?.status == CANCEL_ADVANCE_BOOKING.SUCCESS.ordinal) {
                            onBookingCancelListener?.onBookingCancelled(
                                getString(
                                    R.string.bookingCancelled_msg
                                ), null, true
                            )
                        } else {
                            // Any status other than success is passed on as a failure, with the
                            // server's own message as the text.
                            onBookingCancelListener?.onBookingCancelled(
                                symeVanResponse.data?.message!!,
                                null,
                                false
                            )
                        }
                        // The ended signal is sent here for both outcomes. onDestroy sends another
                        // when the dismissal destroys the fragment.
                        onBookingCancelListener?.onBookingCancellationEnded()
                        dismissAllowingStateLoss()
                    }
                })
        } else {
            cancelBookingService =
                NetworkManager.getInstance().cancelBooking(jobNo, cancelStatus, object :
                    NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (!isAdded) {
                            return
                        }
                        if (networkError) {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.networkError_msg),
                                getString(R.string.ok_txt), false
                            )
                        } else {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.serverError_msg),
                                getString(R.string.ok_txt), false
                            )
                        }
                        dismissAllowingStateLoss()
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (!isAdded) {
                            return
                        }
                        // Only two statuses are handled. A status matching neither ordinal still
                        // dismisses the dialog but sends no cancelled message.
                        if (symeVanResponse.data?.status == CancelBooking.FAILED.ordinal) {
                            onBookingCancelListener?.onBookingCancelled(
                                getString(
                                    R.string.unableToCancel_msg
                                ), null, false
                            )
                        } else if (symeVanResponse.data?.status == CancelBooking.SUCCESS.ordinal) {
                            onBookingCancelListener?.onBookingCancelled(
                                getString(
                                    R.string.bookingCancelled_msg
                                ), null, true
                            )
                            // Unlike the advance branch, ended is sent here only on success. On
                            // FAILED the listener hears it only from onDestroy.
                            onBookingCancelListener?.onBookingCancellationEnded()
                        }
                        dismissAllowingStateLoss()
                    }
                })
        }
    }

    /**
     * Must be called before a cancellation is sent. Otherwise every outcome callback is skipped
     * through the safe calls.
     */
    fun setOnCancelListener(onCancelListener: OnCancelBookingListener) {
        onBookingCancelListener = onCancelListener
    }

    /**
     * Reached when a reason is picked in the list, not when a booking is cancelled. It restores
     * full opacity (0.5 to 1.0) and binds the button to the chosen reason, so a later pick
     * replaces the earlier click listener.
     */
    override fun onBookingCancelled(
        message: String,
        cancelReason: CancelReason?,
        successful: Boolean
    ) {
        binding.cancelBookingWithReasonButton.alpha = 1.0f
        binding.cancelBookingWithReasonButton.setOnClickListener { v: View? ->

            // Track the cancellation event
            if (isRideLater) {
                // When the reason is null, reasonEn.toString() logs the text "null" rather than
                // failing.
                EventTrackingUtils.logCancelTaxiEvent(
                    "cancel_advance",
                    cancelReason?.reasonEn.toString()
                )
            } else {
                EventTrackingUtils.logCancelTaxiEvent(
                    "cancel_taxi",
                    cancelReason?.reasonEn.toString()
                )
            }
            // The started signal goes out before the request, so the host can show its busy state
            // while the call runs.
            onBookingCancelListener?.onBookingCancelStarted()
            cancelBooking(cancelReason?.code!!)

        }
    }

    /**
     * Forwards the adapter's signals unchanged to the outer listener.
     */
    override fun onBookingCancelStarted() {
        onBookingCancelListener?.onBookingCancelStarted()
    }

    override fun onBookingCancellationEnded() {
        onBookingCancelListener?.onBookingCancellationEnded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires on every teardown, including a plain close with no request sent, so the host
        // always gets a final ended signal.
        onBookingCancelListener?.onBookingCancellationEnded()
    }

    fun showProgress() {
        if (activity != null) {
            // The bar is created once and added to the dialog's content. Later calls only make it
            // visible again.
            if (progressBar == null) {
                progressBar = ProgressBar(activity)
                // A RelativeLayout.LayoutParams size is in pixels, so the bar is 150 by 150 pixels
                // whatever the screen density.
                val layoutParams = RelativeLayout.LayoutParams(150, 150)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                dialog?.addContentView(progressBar!!, layoutParams)
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    fun hideProgress() {
        // Does nothing if showProgress never created the bar.
        if (progressBar != null) {
            progressBar?.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(jobNo: String, isAdvanceBooking: Boolean): CancelBookingDialogFragment {
            val fragment = CancelBookingDialogFragment()
            val args = Bundle()
            args.putString(JOB_NO, jobNo)
            args.putBoolean(IS_RIDE_LATER, isAdvanceBooking)
            fragment.arguments = args
            return fragment
        }
    }
}
