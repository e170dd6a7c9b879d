/*
 * Lists the user's saved payment cards, lets them delete cards and lets them add a card through
 * the PayTabs payment activity. getSavedCards builds a CardsAdapter and keeps it in a top-level
 * variable, so the edit toggle can switch the adapter's delete view. A delete tap asks for
 * confirmation; deleteCard then calls the server and reloads with delete mode kept on. Adding a
 * card first asks the server for merchant and order data, then starts PayTabActivity for a result,
 * and onActivityResult checks the returned response code and reloads the list after the alert.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.CardsAdapter
import symevan.abudhabi.taxi.databinding.FragmentSavedCardsBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Cards
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.LogUtils

/**
 * File-level, not tied to one fragment instance; replaced on each load whose response has a card
 * list and read by the edit toggle.
 */
var cardsAdapter: CardsAdapter? = null

/**
 * The showProgress, hideProgress and navigationDrawerListener used here come from BaseFragment.
 */
class SavedCardsFragment : BaseFragment() {
    private var _binding: FragmentSavedCardsBinding? = null
    /**
     * Throws when read while _binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSavedCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTrackingUtils.logEvent("view_saved_cards")
        binding.layoutStateBinding.contentList.layoutManager = LinearLayoutManager(context)

        binding.topBarMenuImage.setOnClickListener { navigationDrawerListener?.onNavigationMenuClick() }

        getSavedCards()
        binding.addCardFab.setOnClickListener {
            // addCard runs from the dialog's click callback, not as soon as the button is tapped.
            AlertUtils.showAlert(requireActivity() as AppCompatActivity, getString(R.string.addCard_msg), getString(R.string.ok_txt)) { _, _ ->
                addCard()
            }
        }

        // Before the first successful load cardsAdapter is null and the toggle has no effect.
        binding.editCardsToggleButton.setOnCheckedChangeListener { _, isChecked ->
            cardsAdapter?.showDeleteView(isChecked)
        }

        // A refresh uses the default editable false, so the reloaded adapter starts with its
        // delete view hidden.
        binding.layoutStateBinding.swipeContainer.setOnRefreshListener {
            getSavedCards()
        }
    }

    private fun addCard() {
        // The server's answer decides whether the payment screen opens: success must be true and
        // data.status must be 1; anything else is logged as failed and reported as a server error.
        NetworkManager.getInstance().addCard(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                if (symeVanResponse.success && symeVanResponse.data?.status == 1) {
                    EventTrackingUtils.logCardAdded("success")
                    showPaymentView(symeVanResponse.data)
                } else {
                    EventTrackingUtils.logCardAdded("failed")
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                EventTrackingUtils.logCardAdded("failed")
                // The alert text depends on the failure kind: a network error asks the user to
                // check the connection; any other failure shows the server-error message.
                if (!networkError) {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                } else {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false)
                }
            }
        })
    }

    /**
     * Only the merchant email and secret, customer email and order id from the server Data, and
     * the stored mobile number change per call; the amount, currency, tokenization and pre-auth
     * flags, and billing and shipping fields are fixed values.
     */
    private fun showPaymentView(data: Data) {
        val intent = Intent(activity, PayTabActivity::class.java)
        intent.putExtra("pt_merchant_email", data.merchantEmail)
        intent.putExtra("pt_secret_key", data.merchantSecret)
        intent.putExtra("language", "en")
        intent.putExtra("pt_transaction_title", "Taxifare")
        intent.putExtra("pt_amount", 1.00)
        intent.putExtra("pt_currency_code", "AED")
        intent.putExtra("pay_button_color", "#00B1A1")
        intent.putExtra("pt_is_tokenization", true)
        intent.putExtra("pt_is_preauth", true)
        intent.putExtra("pt_customer_phone_number", SharedPreferenceManager.getInstance().mobileNo)
        intent.putExtra("pt_customer_email", data.customerEmail)
        intent.putExtra("pt_order_id", data.uid)
        intent.putExtra("pt_product_name", "AD TaxiFARE QR")
        intent.putExtra("pt_address_billing", "Abu Dhabi")
        intent.putExtra("pt_city_billing", "Abu Dhabi")
        intent.putExtra("pt_state_billing", "Abu Dhabi")
        intent.putExtra("pt_country_billing", "ARE")
        intent.putExtra("pt_postal_code_billing", "00000")
        intent.putExtra("pt_address_shipping", "Abu Dhabi")
        intent.putExtra("pt_city_shipping", "Abu Dhabi")
        intent.putExtra("pt_state_shipping", "Abu Dhabi")
        intent.putExtra("pt_country_shipping", "ARE")
        intent.putExtra("pt_postal_code_shipping", "00000")
        // Request code 1000 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 1000)
    }

    /**
     * Acts only on RESULT_OK for request 1000; any other result, such as a cancelled payment
     * screen, is logged and otherwise ignored, with no reload. data may be null, and the logs then
     * show "null".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("data log", data.toString())
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            LogUtils.log("pt_response_code", data?.getStringExtra("pt_response_code").toString())
            LogUtils.log("pt_result", data?.getStringExtra("pt_result").toString())
            // PayTabs response codes that count as a successfully added card
            if (data?.getStringExtra("pt_response_code")
                    .equals("100", ignoreCase = true) ||
                data?.getStringExtra("pt_response_code")
                    .equals("111", ignoreCase = true) ||
                data?.getStringExtra("pt_response_code")
                    .equals("116", ignoreCase = true)
            ) {
                // Both branches reload the list when the alert is clicked; the failure alert shows
                // pt_result, or the text "null" if that extra is missing.
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.success_txt), getString(R.string.addCardSuccess_msg), { _, _ ->
                    getSavedCards()
                }, getString(R.string.ok_txt))
            } else {
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), data?.getStringExtra("pt_result").toString(), { _, _ ->
                    getSavedCards()
                }, getString(R.string.ok_txt))
            }
        }
    }


    /**
     * editable is applied to the new adapter's delete view; deleteCard passes true so the user
     * stays in delete mode after removing a card.
     */
    private fun getSavedCards(editable: Boolean = false) {
        binding.layoutStateBinding.stateful.showLoading()
        NetworkManager.getInstance().getSavedCards(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                // A null card list is handled like an empty one: empty state shown and edit toggle
                // hidden.
                if (symeVanResponse.data?.cards != null) {
                    val cards = symeVanResponse.data.cards
                    // The adapter calls this lambda with the tapped card; the confirm message has
                    // the card mask put into it, and only the positive button deletes.
                    cardsAdapter = CardsAdapter(cards as ArrayList<Cards>) { card: Cards ->
                        AlertUtils.showAlert(requireActivity(),
                            java.lang.String.format(getString(R.string.deleteCard_msg), card.cardMask),
                            getString(R.string.yes_txt),
                            getString(R.string.no_txt)) { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                deleteCard(card)
                            } else
                                dialog?.dismiss()
                        }
                    }
                    // Set before the adapter is attached, so the first layout already shows the
                    // chosen mode.
                    cardsAdapter?.showDeleteView(editable)
                    binding.layoutStateBinding.contentList.adapter = cardsAdapter

                    if (cards.isEmpty()) {
                        binding.layoutStateBinding.stateful.showEmpty(R.string.noSavedCards_txt, R.drawable.stf_ic_empty)
                        binding.editCardsToggleButton.visibility = View.GONE
                    } else {
                        binding.layoutStateBinding.stateful.showContent()
                        binding.editCardsToggleButton.visibility = View.VISIBLE
                    }
                } else {
                    binding.layoutStateBinding.stateful.showEmpty(R.string.noSavedCards_txt, R.drawable.stf_ic_empty)
                    binding.editCardsToggleButton.visibility = View.GONE
                }

                binding.layoutStateBinding.swipeContainer.isRefreshing = false
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                // The loading state is left first; only a network error then replaces it with the
                // offline state.
                binding.layoutStateBinding.stateful.showContent()
                if (networkError) {
                    binding.layoutStateBinding.stateful.showOffline(getString(R.string.noInternetConnection_txt), getString(R.string.checkIInternet_msg))
                }

                binding.layoutStateBinding.swipeContainer.isRefreshing = false
            }

        })
    }

    /**
     * Sends the card ID as a string. A delete counts only when success is true and data.status is
     * 1; the reload with delete mode on happens when the success alert is clicked.
     */
    fun deleteCard(card: Cards) {
        showProgress()
        NetworkManager.getInstance().deleteCard(card.cardID.toString(), object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                hideProgress()
                if (symeVanResponse.success && symeVanResponse.data?.status == 1) {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.success_txt), getString(R.string.deleteCardSuccess_msg), { _, _ ->
                        getSavedCards(true)
                    }, getString(R.string.ok_txt))
                } else {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                hideProgress()
                if (!networkError) {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.serverError_msg), getString(R.string.ok_txt), false)
                } else {
                    AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.error_txt), getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false)
                }
            }

        })
    }
}
