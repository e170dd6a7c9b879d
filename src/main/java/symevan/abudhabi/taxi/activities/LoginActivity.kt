/*
 * Starts a login from a mobile number typed behind a country picker. login() normalises the
 * number, sends it to the server, and acts on the reply status: it stacks the OTP screen or the
 * registration screen over this activity in holder_container, or it shows the server's message.
 * The registration and FAQ links stack their fragments in the same container, and the fare link
 * opens the map. The progress dialog shown before the request is hidden in both callbacks. Both
 * callbacks return early once the activity is finishing, so nothing is added to a closing screen.
 */
package symevan.abudhabi.taxi.activities

import android.content.Intent
import android.os.Bundle

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.ActivityLoginBinding
import symevan.abudhabi.taxi.fragments.FAQsFragment
import symevan.abudhabi.taxi.fragments.OTPFragment
import symevan.abudhabi.taxi.fragments.RegisterUserFragment
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.FragmentUtils

/**
 * Login by mobile number. The OTP, registration and FAQ screens open in holder_container.
 */
class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tying the picker to the input makes the picker's fullNumber and its country code follow
        // what is typed in that field.
        binding.mobileNoCountryCodePicker.registerCarrierNumberEditText(binding.mobileNoInput)
        binding.loginButton.setOnClickListener { login() }
        binding.registerText.setOnClickListener { goToRegistration() }
        binding.newUserText.setOnClickListener { goToRegistration() }
        binding.faqsText.setOnClickListener {
            FragmentUtils.addFragmentToContainer(this, R.id.holder_container, FAQsFragment.newInstance(true))
        }
        // The map opens as a fare calculator only; closing it comes back here.
        binding.calculateFareText.setOnClickListener {
            startActivity(Intent(this, MapActivity::class.java).putExtra("FARE", true))
        }
    }

    private fun login() {
        // validateMobileNo comes from BaseActivity; when it returns false no request is sent and
        // no dialog is shown.
        if (!validateMobileNo(binding.mobileNoInput)) return
        // Sent the way RegisterUserFragment sends it: a UAE number as "0" plus the typed digits,
        // any other as the picker's full number, without spaces.
        val mobileNo = if (binding.mobileNoCountryCodePicker.selectedCountryNameCode.equals("ae", true))
            "0" + binding.mobileNoInput.text.toString().trim().replace(" ", "")
        else binding.mobileNoCountryCodePicker.fullNumber.trim().replace(" ", "")

        // The dialog is hidden in each callback unless the activity is already finishing.
        showProgressDialog(getString(R.string.pleaseWait_txt))
        NetworkManager.getInstance().login(mobileNo, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (isFinishing) return
                hideProgressDialog()
                // Any status other than 1 or 2, including a missing one, shows the server's
                // message with a single OK button.
                when (symeVanResponse.data?.status) {
                    // OTP sent by SMS
                    1 -> FragmentUtils.addFragmentToContainer(
                        this@LoginActivity, R.id.holder_container, OTPFragment.newInstance(mobileNo)
                    )
                    // number not registered yet
                    2 -> goToRegistration()
                    else -> AlertUtils.showAlert(
                        this@LoginActivity, symeVanResponse.data?.message.toString(),
                        getString(R.string.ok_txt), false
                    )
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (isFinishing) return
                hideProgressDialog()
                AlertUtils.showAlert(
                    this@LoginActivity,
                    getString(if (networkError) R.string.networkError_msg else R.string.serverError_msg),
                    getString(R.string.ok_txt), false
                )
            }
        })
    }

    /**
     * Passes the picker's country code and full number, so the registration form starts with what
     * was typed here; it is reached from both links and from a status-2 reply.
     */
    private fun goToRegistration() {
        FragmentUtils.addFragmentToContainer(
            this, R.id.holder_container,
            RegisterUserFragment.newInstance(
                binding.mobileNoCountryCodePicker.selectedCountryCode,
                binding.mobileNoCountryCodePicker.fullNumber
            )
        )
    }
}
