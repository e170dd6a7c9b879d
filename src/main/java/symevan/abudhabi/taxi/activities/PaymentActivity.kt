/*
 * Sits between a payment caller and PayTabActivity. It shows the amount from the pt_amount extra
 * and the save-card check box. On confirm it stores the box's state, forwards every extra it was
 * started with, and then relays the payment screen's result code and data to its own caller before
 * closing. The binding's layout is not set directly: it is placed inside a vertical LinearLayout
 * built in code, between the amount text and the confirm button.
 */
package symevan.abudhabi.taxi.activities

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.LayoutSaveCardBinding
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * Request code that ties the PayTabActivity result back in onActivityResult; only a result with
 * this code is relayed.
 */
private const val PAYMENT = 1000

/**
 * Card payment: shows the amount and the save-card choice, then hands the caller's PayTabs
 * extras to PayTabActivity and returns its result (pt_response_code, pt_result,
 * pt_transaction_id, pt_token) unchanged.
 */
class PaymentActivity : BaseActivity() {

    private lateinit var binding: LayoutSaveCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutSaveCardBinding.inflate(layoutInflater)
        // The box starts at the last stored choice, so an earlier save-card decision carries over
        // to the next payment.
        binding.saveCardCheckBox.isChecked = SharedPreferenceManager.getInstance().getSaveCard()

        val amountText = MaterialTextView(this)
        // A missing pt_amount defaults to 0.0 before UnitUtils rounds it for display.
        amountText.text = getString(R.string.aed_msg, UnitUtils.getRoundOffValue(intent.getDoubleExtra("pt_amount", 0.0)))
        val payButton = MaterialButton(this)
        payButton.text = getString(R.string.confirm_txt)
        payButton.setOnClickListener { pay() }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val margin = resources.getDimensionPixelSize(R.dimen.margin_m8)
        root.setPadding(margin, margin, margin, margin)
        root.addView(amountText)
        root.addView(binding.root)
        root.addView(payButton)
        setContentView(root)
    }

    private fun pay() {
        // The callers read this after a successful payment to decide whether to save the card.
        SharedPreferenceManager.getInstance().setSaveCard(binding.saveCardCheckBox.isChecked)
        // putExtras(intent) copies all of this activity's extras, so the caller must supply every
        // field PayTabActivity reads.
        startActivityForResult(Intent(this, PayTabActivity::class.java).putExtras(intent), PAYMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAYMENT) {
            // Result code and data pass through untouched, a cancel included, so the caller reads
            // the payment fields as if it had started PayTabActivity itself.
            setResult(resultCode, data)
            finish()
        }
    }
}
