/*
 * Shows a fare summary for one trip and sends the user on to pay for it. When the view is created
 * it starts two asynchronous lookups, Samsung Pay status and the user's saved cards, which fill
 * samsungPayAvailable and savedCards. The pay button reads both at tap time. With neither
 * available it opens PaymentActivity and handles the result in onActivityResult. Otherwise it
 * passes the cards, the trip and the payment listener to SelectCardsDialogFragment. A successful
 * new-card payment notifies the listener and, if the saved-card preference is set, sends the
 * returned token to the server.
 */
package symevan.abudhabi.taxi.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.PaymentActivity
import symevan.abudhabi.taxi.databinding.FragmentPaymentDetailsDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnPaymentCompletion
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Cards
import symevan.abudhabi.taxi.models.SavedCard
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.models.TripInfo
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LogUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Bundle key shared by newInstance, which writes the trip, and onCreate, which reads it back.
 */
private const val TRIP_INFO = "trip_info"

class PaymentDetailsDialogFragment : BaseDialogFragment() {

    private var _binding: FragmentPaymentDetailsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var tripInfo: TripInfo? = null
    /**
     * Set from the stored save-card preference only after a successful payment result, and then
     * decides whether saveCard runs.
     */
    private var tokenization = false
    /**
     * Assigned inside checkSamsungPayAvailability; if the SamsungPay constructor throws, it stays
     * uninitialised.
     */
    private lateinit var samsungPay: SamsungPay
    /**
     * Stays false until the status callback reports SPAY_READY, so a tap before that callback
     * arrives is treated as no Samsung Pay.
     */
    private var samsungPayAvailable = false
    private var paymentListener: OnPaymentCompletion? = null
    /**
     * Empty until the saved-cards request succeeds and returns a non-null list, which replaces
     * this one.
     */
    private var savedCards = arrayListOf<Cards>()

    /**
     * The SDK reports status through this listener; only SPAY_READY turns the flag on, and onFail
     * turns it off.
     */
    private val statusListener: StatusListener = object : StatusListener {
        override fun onSuccess(status: Int, bundle: Bundle) {
            LogUtils.log("onSuccess callback is called, status=$status,bundle:$bundle")
            when (status) {
                SpaySdk.SPAY_READY -> {
                    //The current device and user support Samsung Pay
                    samsungPayAvailable = true
                }
                // Samsung Pay setup not completed
                -356 -> showToast(
                    requireContext(),
                    getString(R.string.samsungPaySetupInComplete_msg)
                )
                // Samsung Pay needs an update
                -357 -> showToast(
                    requireContext(),
                    getString(R.string.samsungPayUpdateRequired_msg)
                )
            }
        }

        override fun onFail(errorCode: Int, bundle: Bundle) {
            samsungPayAvailable = false
            LogUtils.log("onFail callback is called, i=$errorCode,bundle:$bundle")
        }
    }

    companion object {

        /**
         * The trip goes into the arguments bundle rather than a field, so onCreate can restore it
         * if the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(tripInfo: TripInfo) =
            PaymentDetailsDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TRIP_INFO, tripInfo)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentDetailsDialogBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent, title-less theme lets the layout draw its own dialog frame over the
        // screen behind.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // Runs before onViewCreated, so tripInfo is ready when the Samsung Pay merchant identifier
        // and the fare fields are read.
        arguments?.let {
            tripInfo = it.getSerializable(TRIP_INFO) as TripInfo?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lookups are asynchronous and finish in any order; the pay button uses whatever has
        // arrived by the time of the tap.
        checkSamsungPayAvailability()
        getSavedCards()
        binding.closePaymentDetailsImage.setOnClickListener {
            dismiss()
        }
        // Without a trip, the fare fields, the pay button and the tip watcher are never set up,
        // and only the close button and the date work.
        tripInfo?.let {
            val amount = it.amount
            binding.tripFareMaterialTextView.text = String.format(getString(R.string.aed_msg), amount)
            binding.totalFareMaterialTextView.text = String.format(getString(R.string.aed_msg), amount)
            binding.jobNumberTextView.text = tripInfo?.uniqueQRID
            binding.taxiNoTextView.text = tripInfo?.taxiNo
            binding.driverNameTextView.text = tripInfo?.driverName
            // Builds the photo URL from the configured base plus the driver id and ".jpg"; a null
            // id makes the text "null.jpg".
            val driverImageURl = ConfigManager.instance.config.getDriverImageUrlNew() + tripInfo?.driverId + ".jpg"

            ImageUtils.loadImage(driverImageURl, binding.driverImageView, R.drawable.driver_place_holder)

            val taxiImage = MapUtils.getTaxiType(tripInfo?.taxiType).imageUrl
            ImageUtils.loadImage(taxiImage, binding.taxiTypeImageView, R.drawable.moving_taxi)

            binding.payButton.setOnClickListener {
                // Opens the gateway screen directly only when there is no saved card and no
                // Samsung Pay; in every other case the selection dialog takes over.
                if (savedCards.isEmpty() && !samsungPayAvailable) {
                    tripInfo?.let { trip -> showPaymentView(trip) }
                } else {
                    // This dialog closes first, so the selection dialog is shown from
                    // parentFragmentManager and receives the listener to report completion.
                    dismiss()
                    val dialog = SelectCardsDialogFragment.newInstance(savedCards, tripInfo, samsungPayAvailable)
                    dialog.setListener(paymentListener)
                    dialog.show(parentFragmentManager, dialog.toString())
                }
            }

            binding.tipEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Stores the raw tip text on the trip and recomputes the shown total. For example,
                // a fare of 25.0 with tip "5" shows 30.0, while an empty or non-numeric tip adds
                // 0.0 and shows 25.0.
                override fun afterTextChanged(s: Editable?) {
                    tripInfo?.tipAmount = s.toString()
                    amount?.let { amount ->
                        val totalAmount = amount + (s.toString().toDoubleOrNull() ?: 0.0)
                        binding.totalFareMaterialTextView.text = String.format(getString(R.string.aed_msg), totalAmount)
                    }
                }
            })
        }
        // Uses the current time in seconds, not a time taken from the trip, as the date shown.
        binding.tripDateTextView.text = UnitUtils.getDateInDifferentFormat(System.currentTimeMillis() / 1000)
    }

    /**
     * Must be called before the dialog is shown if the caller wants to hear about completion,
     * since the listener is only read at payment time.
     */
    fun setListener(paymentListener: OnPaymentCompletion) {
        this.paymentListener = paymentListener
    }

    private fun checkSamsungPayAvailability() {
        try {
            val extraData = Bundle()
            // Marks the partner as in-app payment in the extra data the SDK expects with
            // PartnerInfo.
            extraData.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
            val partnerInfo = PartnerInfo(tripInfo?.merchantSamsungPayIdentifier, extraData)
            samsungPay = SamsungPay(requireContext(), partnerInfo)
            // The result arrives later through statusListener; any exception while setting up is
            // only logged and the flag stays false.
            samsungPay.getSamsungPayStatus(statusListener)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.log("Fail " + e.getLocalizedMessage());
        }

    }

    private fun getSavedCards() {
        NetworkManager.getInstance().getSavedCards(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {

                // The response can arrive after the dialog is dismissed; returning then avoids
                // touching a detached fragment.
                if (!isAdded()) return

                symeVanResponse.getData()?.let {
                    // Replaces the list only when the server returns cards, so a missing list
                    // keeps the empty default.
                    if (it.getCards() != null) savedCards = it.getCards() as ArrayList<Cards>
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded()) return
            }

        })
    }

    /**
     * Request code 1000 here must match the check in onActivityResult, or the result is ignored.
     * Tokenisation is requested so a successful payment can return a card token.
     */
    private fun showPaymentView(tripInfo: TripInfo) {
        val intent = Intent(activity, PaymentActivity::class.java)
        //Merchant email
        intent.putExtra("pt_merchant_email", tripInfo.merchantEmail)

        //secret key
        intent.putExtra("pt_secret_key", tripInfo.merchantSecret)

        //English
        intent.putExtra("language", "en")

        //Transaction Title
        intent.putExtra("pt_transaction_title", "Taxifare")

        //Amount to be charged
        intent.putExtra("pt_amount", tripInfo.amountWithTip)

        //Currency Code
        intent.putExtra("pt_currency_code", "AED")

        //button background color
        intent.putExtra("pay_button_color", "#00B1A1")


        //tokenization flag set to true
        intent.putExtra("pt_is_tokenization", true)
        //pre-auth flag set to false
        intent.putExtra("pt_is_preauth", false)
        //Customer Phone Number
        intent.putExtra("pt_customer_phone_number", SharedPreferenceManager.getInstance().mobileNo)

        //Customer Email
        intent.putExtra("pt_customer_email", tripInfo.customerEmail)

        //Order ID
        intent.putExtra("pt_order_id", tripInfo.orderID)

        //Product Name
        intent.putExtra("pt_product_name", "AD TaxiFARE QR")

        //Billing Address
        intent.putExtra("pt_address_billing", "Abu Dhabi")

        //Billing City
        intent.putExtra("pt_city_billing", "Abu Dhabi")

        //Billing State
        intent.putExtra("pt_state_billing", "Abu Dhabi")

        //Billing Country
        intent.putExtra("pt_country_billing", "ARE")
        //Postal Code
        intent.putExtra("pt_postal_code_billing", "00000")

        //Shipping Address
        intent.putExtra("pt_address_shipping", "Abu Dhabi")

        //Shipping City
        intent.putExtra("pt_city_shipping", "Abu Dhabi")
        //Shipping State
        intent.putExtra("pt_state_shipping", "Abu Dhabi")

        //Shipping Country
        intent.putExtra("pt_country_shipping", "ARE")
        //Postal Code
        intent.putExtra("pt_postal_code_shipping", "00000")

        startActivityForResult(intent, 1000)
    }

    /**
     * Posts the token together with the user's mobile number, the trip's QR id, the bank
     * transaction id and the stored job id.
     */
    private fun saveCard(transactionID: String, token: String) {
        val card = SavedCard()
        card.mobileNo = SharedPreferenceManager.getInstance().getMobileNo()
        card.token = token
        card.uniqueQRID = tripInfo?.uniqueQRID
        card.bankTransactionID = transactionID
        card.jobID = SharedPreferenceManager.getInstance().getJobId()
        NetworkManager.getInstance().saveCard(card, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // This call is made after the dialog is dismissed, so this guard usually returns
                // early; the request itself has already been sent.
                if (!isAdded()) {
                    return
                }
                if (symeVanResponse.success) {
                    LogUtils.log("save card response", symeVanResponse.data?.message.toString())
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded()) {
                    return
                }
            }
        })
    }

    /**
     * Only results for request 1000 with RESULT_OK are handled; a cancelled gateway screen does
     * nothing here.
     */
    @SuppressLint("DefaultLocale")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {

            LogUtils.log("pt_response_code", data?.getStringExtra("pt_response_code").toString())
            LogUtils.log("pt_result", data?.getStringExtra("pt_result").toString())

            // Only response code "100" counts as success. A missing extra gives null, which
            // compares false and leads to the failure alert.
            if (data?.getStringExtra("pt_response_code").equals("100", ignoreCase = true)) {
                // Read at result time, so the preference as it stands now decides whether the new
                // card's token is saved.
                tokenization = SharedPreferenceManager.getInstance().getSaveCard()
                LogUtils.log("token ", tokenization.toString())
                EventTrackingUtils.logPaymentCompleted("new_card", "success")
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.paymentSuccessful_txt),
                    String.format(getString(R.string.paymentSuccess_msg), tripInfo?.amountWithTip),
                    { _, _ ->
                        paymentListener?.onPaymentComplete(tripInfo?.uniqueQRID.toString())
                        // The listener fires before saveCard, so completion does not wait on the
                        // card-saving request.
                        dismiss()
                        //save the card token to our server for later use
                        if (tokenization) {
                            saveCard(data?.getStringExtra("pt_transaction_id").toString(), data?.getStringExtra("pt_token").toString())
                        }
                        // Closes the underlying Dialog as well, in case dismiss() has not already
                        // taken it down.
                        dialog?.dismiss()
                    }, getString(R.string.ok_txt)
                )
            } else {
                // On failure the gateway's pt_result text is shown as is, and closing the alert
                // dismisses this dialog.
                EventTrackingUtils.logPaymentCompleted("new_card", "failed")
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), data?.getStringExtra("pt_result").toString(),
                    { dialog, which ->
                        dismiss()
                    }, getString(R.string.ok_txt)
                )
            }
        }
    }
}
