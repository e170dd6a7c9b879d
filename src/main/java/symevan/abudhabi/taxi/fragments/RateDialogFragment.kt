/*
 * Shows a dialog that rates one booking and sends the rating to the server. newInstance puts the
 * booking id into the arguments, and onCreate reads it back into jobID. onViewCreated wires up the
 * two star bars, the reaction radio group and a spinner of reasons built from the config. The
 * submit button calls sendRating, which posts the ratings, the reaction, the reason code and the
 * comment through NetworkManager, then reports the result in an alert. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.CategoryAdapter
import symevan.abudhabi.taxi.databinding.FragmentRateDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.CancelReason
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

private const val BOOKING = "BookStatus"

private const val JOB_ID = "JObID"

class RateDialogFragment : BaseDialogFragment() {

    private var _binding: FragmentRateDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view callbacks may use
     * it.
     */
    private val binding get() = _binding!!

    private var jobID: String? = null

    /**
     * Reaction code sent with the rating: 1 satisfied, 2 neutral, 3 unsatisfied. It stays 1 until
     * the user picks another radio button.
     */
    private var reaction = 1

    private var reasons: List<CancelReason>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view alive.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Reads the same key that newInstance writes, so jobID stays null when the fragment is
            // built without newInstance.
            jobID = it.getString(BOOKING)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitButton.setOnClickListener { sendRating() }
        binding.closeRateImage.setOnClickListener { dismiss() }
        // A rating can never drop below one star
        binding.serviceRating.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
                if (rating <= 0f) {
                    ratingBar.rating = 1F
                }
            }
        // Applies the same one-star minimum to the driver rating.
        binding.driverRating.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, _ ->
                if (rating <= 0f) {
                    ratingBar.rating = 1F
                }
            }

        val unSatisfactionReasons = arrayListOf<String?>()

        reasons = ConfigManager.instance.config.unsatisfactionReasons

        // Spinner entries follow the order of reasons, so spinner position i is read back as
        // reasons[i] in sendRating. Each label is Arabic or English depending on the current
        // locale.
        reasons?.forEach {
            unSatisfactionReasons.add(
                if (LocaleManager.isArabic(requireContext())) it.reasonAr.toString() else it.reasonEn.toString()
            )
        }
        // The lost-item entry is added last, after every config reason.
        unSatisfactionReasons.add(getString(R.string.lostItem_txt))

        val adapter = CategoryAdapter(requireContext(), unSatisfactionReasons)
        binding.unSatisfactionSpinner.adapter = adapter
        // Neutral and unsatisfied show the reason section, and satisfied hides it again.
        binding.reactionRadioGroup.setOnCheckedChangeListener { _, checkID ->
            when (checkID) {
                R.id.satisfied_radioButton -> {
                    binding.satisfactionReasonLinearLayout.visibility = View.GONE
                    reaction = 1
                }
                R.id.neutral_radioButton -> {
                    binding.satisfactionReasonLinearLayout.visibility = View.VISIBLE
                    reaction = 2
                }
                R.id.unsatisfied_radioButton -> {
                    binding.satisfactionReasonLinearLayout.visibility = View.VISIBLE
                    reaction = 3
                }
            }
        }
    }

    private fun sendRating() {
        EventTrackingUtils.logEvent("rate_driver_services", SharedPreferenceManager.instance.mobileNo)
        // The request goes out only when reasons is loaded and the selected entry has a non-null
        // code. That code is sent even when the reaction is satisfied and the spinner is hidden.
        // Star ratings are cut to whole numbers, so 3.5 is sent as 3.
        reasons?.get(binding.unSatisfactionSpinner.selectedItemPosition)?.code?.toInt()?.let { unSatisfactionReason ->

            NetworkManager.instance.rateBooking(
                jobID.toString(), binding.serviceRating.rating.toInt(), binding.driverRating.rating.toInt(),
                reaction, unSatisfactionReason, binding.commentsInput.text.toString(),
                object : NetworkCallbackListener {

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        // The reply can arrive after the dialog is detached, and getString or
                        // activity would then fail, so the callback stops here.
                        if (!isAdded) {
                            return
                        }
                        // Status 1 and status 2 switch to local texts. Any other status keeps the
                        // server's text, and a null message appears as "null" after toString.
                        var message: String? = symeVanResponse.data?.message
                        when (symeVanResponse.data?.status) {

                            1 -> {
                                message = getString(R.string.successfullySubmitted_txt)
                            }
                            2 -> {
                                message = getString(R.string.alreadySubmitted_txt)
                            }
                        }

                        AlertUtils.showAlert(activity as AppCompatActivity, message.toString(), getString(R.string.ok_txt), false)
                        // Closes only on success. After a failure the dialog stays open with its
                        // inputs intact.
                        dismiss()
                    }

                    override fun onFailure(networkError: Boolean) {
                        if (!isAdded) {
                            return
                        }

                        if (networkError) {
                            AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.networkError_msg), getString(R.string.ok_txt), false)
                        } else {
                            AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                        }
                    }
                }
            )
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(jobId: String) =
            RateDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(BOOKING, jobId)
                }
            }
    }
}
