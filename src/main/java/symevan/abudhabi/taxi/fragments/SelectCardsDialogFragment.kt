/*
 * Shows a payment dialog for a trip with three ways to pay: a saved card charged through a backend
 * call, another card entered in PaymentActivity, or a Samsung Pay sheet whose token is then passed
 * to PayTabActivity. newInstance packs the cards, the trip and the Samsung Pay flag into arguments
 * that onCreate reads back, and onViewCreated wires up each option. Both activity routes use
 * request code 1000 and end in onActivityResult, where samsungPayOptionSelected, set by whichever
 * showPaymentView overload ran last, picks the analytics label. A successful payment notifies the
 * listener given to setListener and, when the saveCard preference is on, stores the card on the
 * server.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.PaymentActivity
import symevan.abudhabi.taxi.adapters.SelectCardAdapter
import symevan.abudhabi.taxi.databinding.FragmentSelectCardsDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnPaymentCompletion
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Cards
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.SavedCard
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.models.TripInfo
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.LogUtils

private const val CARDS = "cards"
private const val TRIP_INFO = "trip_info"
private const val SAMSUNG_PAY_AVAILABLE = "samsung_pay_available"

/**
 * Implements the sheet listener, so the payment manager reports back through onCardInfoUpdated,
 * onSuccess and onFailure on this dialog.
 */
class SelectCardsDialogFragment : BaseDialogFragment(), PaymentManager.CustomSheetTransactionInfoListener {

    private var _binding: FragmentSelectCardsDialogBinding? = null
    private val binding get() = _binding!!
    /**
     * Set through setListener; if it is never set, completed payments are not reported to the
     * host.
     */
    private var paymentListener: OnPaymentCompletion? = null
    private var samsungPayAvailable: Boolean = false
    private var tripInfo: TripInfo? = null
    private var savedCards: ArrayList<Cards> = ArrayList()
    /**
     * Id shared by makeAmountControl and onCardInfoUpdated, so the latter can find the amount box
     * on the sheet.
     */
    private val AMOUNT_CONTROL_ID = "amount_control_id"
    /**
     * Created for each Samsung Pay attempt in proceedForSamsungPay and used again by
     * onCardInfoUpdated to push sheet updates; null before the first attempt.
     */
    private var paymentManager: PaymentManager? = null
    /**
     * Extra keys that carry the sheet token and the customer name to PayTabActivity.
     */
    private val SAMSUNG_PAY_JSON = "SamPayJson"
    private val CUSTOMER_NAME = "customerName"
    /**
     * Read from the saveCard preference only when a payment succeeds, and checked when the user
     * confirms the success alert.
     */
    private var tokenization = false
    /**
     * True when the latest launch went through the Samsung Pay route; onActivityResult uses it to
     * label the payment event.
     */
    private var samsungPayOptionSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent theme with no title bar lets the dialog layout draw over the screen behind
        // it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // The arguments must be present, as newInstance sets them: the cards cast fails on a
        // missing list, and the Boolean read is forced with !!.
        savedCards = arguments?.getSerializable("cards") as ArrayList<Cards>
        tripInfo = arguments?.getSerializable("trip_info") as TripInfo?
        samsungPayAvailable = arguments?.getBoolean("samsung_pay_available")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentSelectCardsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectCardList.layoutManager = LinearLayoutManager(context)
        binding.selectCardList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The Samsung Pay option's visibility follows the flag passed to newInstance.
        if(samsungPayAvailable) {
            binding.samsungPayContainerFrameLayout.visibility = View.VISIBLE
        }else {
            binding.samsungPayContainerFrameLayout.visibility = View.GONE
        }
        // With no saved cards the list is hidden, leaving the Samsung Pay and other-card options.
        if(savedCards.isEmpty()) {
            binding.selectCardList.visibility = View.GONE
        }
        else {
            binding.selectCardList.visibility = View.VISIBLE
        }
        binding.selectCardList.adapter = SelectCardAdapter(savedCards) {
            // Taps are ignored while the progress bar shows, so a card already being charged
            // cannot be charged again by a second tap.
            if(!binding.selectCardProgressBar.isShown) {
                makePaymentWithSelectedCard(it)
            }
        }
        binding.otherCardButton.setOnClickListener {
            // Nothing happens when there is no trip info.
            tripInfo?.let { showPaymentView(it) }
        }
        binding.closeSelectCardImage.setOnClickListener {
            dismiss()
        }
        binding.layoutBinding.samsungPaymentLinearLayout.setOnClickListener {
            proceedForSamsungPay()
        }
    }

    /**
     * Builds an in-app payment request for the trip and opens the payment sheet; the outcome
     * arrives later through onCardInfoUpdated, onSuccess or onFailure.
     */
    private fun proceedForSamsungPay() {
        try {
            val bundle = Bundle()
            bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
            // The same merchantSamsungPayIdentifier serves as the partner id here and as the
            // sheet's merchant id below.
            val partnerInfo = PartnerInfo(tripInfo?.merchantSamsungPayIdentifier, bundle)
            paymentManager = PaymentManager(requireContext(), partnerInfo)

            //ArrayList of supported brands
            val brandList: ArrayList<SpaySdk.Brand> = ArrayList()
            // Only Visa and Mastercard are offered on the sheet.
            brandList.add(SpaySdk.Brand.VISA)
            brandList.add(SpaySdk.Brand.MASTERCARD)

            val customSheetInfo: CustomSheet = CustomSheet()

            //Amount Box Control
            val amountControl:AmountBoxControl? = tripInfo?.amount?.let { makeAmountControl(it) }
            customSheetInfo.addControl(amountControl)

            //Create Custom sheet payment info with various payment related data
            val customSheetPaymentInfo: CustomSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
                .setMerchantId(tripInfo?.merchantSamsungPayIdentifier) //Merchant ID for registering the MerchantApp with Samsung
                .setMerchantName(tripInfo?.merchantName) //Merchant name that you want to display on Payment Sheet
                .setOrderNumber(tripInfo?.orderID) //Unique order number should be updated for every Transaction
                .setAllowedCardBrands(brandList)
                .setCardHolderNameEnabled(true)
                .setRecurringEnabled(false)
                .setCustomSheet(customSheetInfo)
                .build()


            // Starting request for InApp Samsung Pay
            paymentManager?.startInAppPayWithCustomSheet(customSheetPaymentInfo, this)
        }catch (e:Exception) {
            // Any error while building or starting the request is only logged, and the dialog
            // stays open for another choice.
            e.printStackTrace()
            LogUtils.log("Fail ${e.localizedMessage}")
        }

    }

    /**
     * Charges a saved card through the backend with the card's id and token, the user's mobile
     * number and the trip's QR id and tip. The payment counts as done only when the response
     * reports success and its data status is 1; every other reply shows a server error.
     */
    private fun makePaymentWithSelectedCard(card: Cards) {
        // The visible progress bar also blocks further card taps until a reply arrives.
        binding.selectCardProgressBar.visibility = View.VISIBLE
        val savedCard = SavedCard()
        savedCard.cardID = card.cardID
        savedCard.mobileNo = SharedPreferenceManager.getInstance().mobileNo
        savedCard.token = "${card.token}"
        savedCard.uniqueQRID = tripInfo?.uniqueQRID
        savedCard.tipAmount = tripInfo?.tipAmount

        NetworkManager.getInstance().payBySavedCard(savedCard, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // A reply after the dialog is detached is dropped, since getString and binding
                // need an attached fragment.
                if (!isAdded) {
                    return
                }
                if (symeVanResponse.success) {
                    val data: Data? = symeVanResponse.data
                    if(data?.status == 1) {
                        // The listener is told and the dialog dismissed only when the user
                        // confirms the success alert.
                        AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.success_txt),
                            "${data.message}",{ _, _ ->
                            paymentListener?.onPaymentComplete("${tripInfo?.uniqueQRID}")
                                dismiss()}, getString(R.string.ok_txt))
                        binding.selectCardProgressBar.visibility = View.GONE
                        return
                    }
                }
                // An unsuccessful response and a status other than 1 both end here, and confirming
                // the alert closes the dialog.
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.serverError_msg),{ _, _ ->
                    dismiss()}, getString(R.string.ok_txt))
                binding.selectCardProgressBar.visibility = View.GONE
            }

            override fun onFailure(isNetworkError: Boolean) {
                if (!isAdded) {
                    return
                }
                // The message depends on whether the failure was a network error; these alerts
                // pass no click action.
                if (!isNetworkError) {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(
                        R.string.serverError_msg),
                        getString(R.string.ok_txt), false)
                } else {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(
                        R.string.checkIInternet_msg),
                        getString(R.string.ok_txt), false)
                }
                binding.selectCardProgressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Samsung Pay route: after the sheet returns a token, sends it with the trip's merchant,
     * amount and customer data to PayTabActivity to finish the charge. It differs from the
     * one-argument overload only in the target activity, the title, the token and customer name
     * extras, and in setting samsungPayOptionSelected to true.
     */
    private fun showPaymentView(tripInfo: TripInfo, samsungPayToken: String) {
        samsungPayOptionSelected = true
        val intent = Intent(activity, PayTabActivity::class.java)
        intent.putExtra("pt_merchant_email", tripInfo.merchantEmail)
        intent.putExtra("pt_secret_key", tripInfo.merchantSecret)
        intent.putExtra("language", "en")
        intent.putExtra("pt_transaction_title", "Taxifare Samsung Pay")
        // amountWithTip is charged here, while the sheet's amount box showed tripInfo.amount.
        intent.putExtra("pt_amount", tripInfo.amountWithTip)
        intent.putExtra("pt_currency_code", "AED")
        intent.putExtra("pay_button_color", "#00B1A1")
        intent.putExtra("pt_is_tokenization", true)
        intent.putExtra("pt_is_preauth", false)
        intent.putExtra("pt_customer_phone_number", SharedPreferenceManager.getInstance().mobileNo)
        intent.putExtra("pt_customer_email", tripInfo.customerEmail)
        intent.putExtra("pt_order_id", tripInfo.orderID)
        intent.putExtra("pt_product_name", "AD TaxiFARE QR")
        intent.putExtra("pt_address_billing", "Abu Dhabi")
        intent.putExtra("pt_city_billing", "Abu Dhabi")
        intent.putExtra("pt_state_billing", "Abu Dhabi")
        intent.putExtra("pt_country_billing", "ARE")
        intent.putExtra("pt_postal_code_billing", "00000")

        //Shipping Address
        intent.putExtra("pt_address_shipping", "Abu Dhabi")
        intent.putExtra("pt_city_shipping", "Abu Dhabi")
        intent.putExtra("pt_state_shipping", "Abu Dhabi")
        intent.putExtra("pt_country_shipping", "ARE")
        intent.putExtra("pt_postal_code_shipping", "00000")
        intent.putExtra(SAMSUNG_PAY_JSON, samsungPayToken)
        intent.putExtra(CUSTOMER_NAME, tripInfo.merchantName)
        // Request code 1000 is shared with the other overload; onActivityResult tells the two
        // apart only through samsungPayOptionSelected.
        startActivityForResult(intent, 1000)
    }


    companion object {
        /**
         * Stores the cards, the trip and the Samsung Pay flag under the literal keys onCreate
         * reads, so the two sets of keys must stay the same.
         */
        @JvmStatic
        fun newInstance(savedCards: ArrayList<Cards>, tripInfo: TripInfo?, samsungPayAvailable: Boolean): SelectCardsDialogFragment {
            val dialog = SelectCardsDialogFragment()
            val args = Bundle()
            args.putSerializable("cards", savedCards)
            args.putSerializable("trip_info", tripInfo)
            args.putBoolean("samsung_pay_available", samsungPayAvailable)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Must be called after creation for the host to hear of a completed payment; the listener is
     * not kept in the arguments, so a recreated dialog starts without one.
     */
    fun setListener(paymentListener: OnPaymentCompletion?) {
        this.paymentListener = paymentListener
    }

    /**
     * Other-card route: opens PaymentActivity with the trip's merchant, amount and customer data,
     * and clears samsungPayOptionSelected so the result is logged as a card payment.
     */
    private fun showPaymentView(tripInfo: TripInfo) {
        samsungPayOptionSelected = false
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtra("pt_merchant_email", tripInfo.merchantEmail)
        intent.putExtra("pt_secret_key", tripInfo.merchantSecret)
        intent.putExtra("language", "en")
        intent.putExtra("pt_transaction_title", "Taxifare")
        intent.putExtra("pt_amount", tripInfo.amountWithTip)
        intent.putExtra("pt_currency_code", "AED")
        intent.putExtra("pay_button_color", "#00B1A1")
        intent.putExtra("pt_is_tokenization", true)
        intent.putExtra("pt_is_preauth", false)
        intent.putExtra("pt_customer_phone_number", SharedPreferenceManager.getInstance().mobileNo)
        intent.putExtra("pt_customer_email", tripInfo.customerEmail)
        intent.putExtra("pt_order_id", tripInfo.orderID)
        intent.putExtra("pt_product_name", "AD TaxiFARE QR")
        intent.putExtra("pt_address_billing", "Abu Dhabi")
        intent.putExtra("pt_city_billing", "Abu Dhabi")
        intent.putExtra("pt_state_billing", "Abu Dhabi")
        intent.putExtra("pt_country_billing", "ARE")
        intent.putExtra("pt_postal_code_billing", "00000")

        //Shipping Address
        intent.putExtra("pt_address_shipping", "Abu Dhabi")
        intent.putExtra("pt_city_shipping", "Abu Dhabi")
        intent.putExtra("pt_state_shipping", "Abu Dhabi")
        intent.putExtra("pt_country_shipping", "ARE")
        intent.putExtra("pt_postal_code_shipping", "00000")
        startActivityForResult(intent, 1000)
    }

    /**
     * Stores the card used in a successful payment on the server, keyed by the bank transaction id
     * and token from the payment result and the stored job id. Nothing is shown to the user; the
     * outcome only goes to the card-added analytics event.
     */
    private fun saveCard(transactionID: String, token: String) {
        val card = SavedCard()
        card.token = token
        card.mobileNo = SharedPreferenceManager.getInstance().mobileNo
        card.uniqueQRID = tripInfo?.uniqueQRID
        card.bankTransactionID = transactionID
        card.jobID = SharedPreferenceManager.getInstance().jobId
        LogUtils.log("savecard", card.toString())
        NetworkManager.getInstance().saveCard(card, object :
            NetworkCallbackListener {
            override fun onSuccess(response: SymeVanResponse) {
                // A reply after the dialog is detached is dropped without an analytics event.
                if (!isAdded) {
                    return
                }
                if (response.success) {
                    val data: Data? = response.data
                    LogUtils.log("save card response", "${data?.message}")
                    EventTrackingUtils.logCardAdded("success")
                }
                else{
                    EventTrackingUtils.logCardAdded("failed")
                }
            }

            override fun onFailure(isNetworkError: Boolean) {
                if (!isAdded) {
                    return
                }
                EventTrackingUtils.logCardAdded("failed")
            }

        })
    }


    /**
     * Called by the sheet when the chosen card changes: finds the amount box by AMOUNT_CONTROL_ID,
     * sets the trip amount again and pushes the updated sheet, and errors from updateSheet are
     * only printed.
     */
    override fun onCardInfoUpdated(cardInfo: CardInfo?, customSheet: CustomSheet) {
        val amountBoxControl = customSheet.getSheetControl(AMOUNT_CONTROL_ID) as AmountBoxControl

        tripInfo?.amount?.let {
            amountBoxControl.setAmountTotal(it, "_price_only_")
        }
        customSheet.updateControl(amountBoxControl)
        try {
            paymentManager?.updateSheet(customSheet)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * The sheet's response string becomes the payment token for PayTabActivity, so a Samsung Pay
     * approval still finishes through that activity and onActivityResult.
     */
    override fun onSuccess(customSheetPaymentInfo: CustomSheetPaymentInfo?, response: String, userData: Bundle?) {
        tripInfo?.let { showPaymentView(it, response) }
    }

    /**
     * A sheet failure only logs the code and each entry of errorData, and the dialog stays open.
     */
    override fun onFailure(errorCode: Int, errorData: Bundle) {
        LogUtils.log("Fail $errorCode")
        for (key in errorData.keySet()) {
            LogUtils.log("$key : ${errorData[key]}")
        }
    }


    /**
     * Builds the AED amount box under AMOUNT_CONTROL_ID with the same format string that
     * onCardInfoUpdated passes to setAmountTotal.
     */
    private fun makeAmountControl( transactionAmount: Double): AmountBoxControl {

        val amountBoxControl = AmountBoxControl( AMOUNT_CONTROL_ID, "AED")
        amountBoxControl.setAmountTotal(transactionAmount, "_price_only_")
        return amountBoxControl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies to request code 1000 are handled; any other result leaves the
        // dialog as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                LogUtils.log("pt_response_code", "${data?.getStringExtra("pt_response_code")}")
                LogUtils.log("pt_result", "${data?.getStringExtra("pt_result")}")
                // A pt_response_code of "100" is the one value treated as success; a missing code
                // compares as null and takes the failure branch.
                if (data?.getStringExtra("pt_response_code").equals("100", ignoreCase = true)) {
                    if(samsungPayOptionSelected)
                    {
                        EventTrackingUtils.logPaymentCompleted("samsung_pay","success")
                    }
                    else
                    {
                        EventTrackingUtils.logPaymentCompleted("saved_card","success")
                    }
                    // The preference is read at this point, so a change made during the payment
                    // still counts.
                    tokenization = (SharedPreferenceManager.getInstance().saveCard)
                    LogUtils.log("token ", "$tokenization")
                    // On confirm, the host is notified with the trip's QR id, the dialog closes,
                    // and only then is the card saved with the transaction id and token from this
                    // result.
                    AlertUtils.showAlert(
                        activity as AppCompatActivity,
                        getString(R.string.paymentSuccessful_txt),
                        String.format(getString(R.string.paymentSuccess_msg), tripInfo?.amountWithTip),
                        { _, _ ->
                            paymentListener?.onPaymentComplete("${tripInfo?.uniqueQRID}")
                            dismiss()
                            if (tokenization) {
                                saveCard(
                                    "${data?.getStringExtra("pt_transaction_id")}",
                                    "${data?.getStringExtra("pt_token")}"
                                )
                            }
                            dialog?.dismiss()
                        },
                        getString(R.string.ok_txt)
                    )
                } else {
                    if(samsungPayOptionSelected)
                    {
                        EventTrackingUtils.logPaymentCompleted("samsung_pay","failed")
                    }
                    else
                    {
                        EventTrackingUtils.logPaymentCompleted("saved_card","failed")
                    }
                    // The failure alert shows the activity's pt_result as its message, and
                    // confirming it closes the dialog.
                    AlertUtils.showAlert(
                        activity as AppCompatActivity,
                        getString(R.string.error_txt),
                        "${data?.getStringExtra("pt_result")}",
                        { _, _ -> dismiss() },
                        getString(R.string.ok_txt)
                    )
                }
            }
        }
    }
}
