/*
 * Collects a name, gender, mobile number, alternate number and email, validates them, and sends
 * them to the server through NetworkManager. On success it opens the OTP screen for the submitted
 * number. The country code and mobile number come in through the argument bundle built by
 * newInstance and are read in onCreate. The mobile number then prefills the country code picker
 * once the view exists. The view binding exists only between onCreateView and onDestroyView, so
 * each network callback returns early when the fragment is no longer added.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentRegisterUserBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ValidatorUtil

/**
 * Bundle keys shared by newInstance and onCreate, so both sides must use these same constants.
 */
private const val COUNTRY_CODE = "country_code"
private const val MOBILE_NO = "mobile_no"

class RegisterUserFragment : BaseFragment() {
    private var _binding: FragmentRegisterUserBinding? = null
    private var countryCode: String? = ""
    private var mobileNo: String? = ""
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param code Country code.
         * @param mobileNo Mobile number.
         * @return A new instance of fragment RegisterUserFragment.
         */
        @JvmStatic
        fun newInstance(code: String, mobileNo: String): RegisterUserFragment {
            // Values passed through arguments stay with the fragment when the system re-creates
            // it, which constructor parameters would not.
            val fragment = RegisterUserFragment()
            val args = Bundle()
            args.putString(COUNTRY_CODE, code)
            args.putString(MOBILE_NO, mobileNo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either field becomes null when the fragment is created without these arguments.
        countryCode = arguments?.getString(COUNTRY_CODE)
        mobileNo = arguments?.getString(MOBILE_NO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentRegisterUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding on to a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return
        binding.topBinding.headingText.text = getString(R.string.register_txt)
        binding.topBinding.topBarMenuImage.setImageResource(R.drawable.ic_close)
        binding.topBinding.topBarMenuImage.setOnClickListener {
            onBackPress()
        }
        binding.submitRegistrationButton.setOnClickListener {
            registerUser()
        }
        // The input is registered with the picker before fullNumber is set, so the prefilled
        // digits go into this edit text and the validity check reads them from it.
        binding.mobileNoCountryCodePicker.registerCarrierNumberEditText(binding.mobileNoRegInput)
        binding.mobileNoCountryCodePicker.fullNumber = mobileNo
    }

    private fun registerUser() {
        // The && chain stops at the first failure, so the email is not checked when the name fails
        // or the number is invalid.
        if (ValidatorUtil.validateTextField(
                binding.nameRegInput,
                binding.nameRegInputLayout
            ) && binding.mobileNoCountryCodePicker.isValidFullNumber && ValidatorUtil.isValidEmail(
                binding.emailRegInput,
                binding.emailRegInputLayout
            )
        ) {
            // Male maps to 1, and any other selection maps to 2.
            val gender = if (binding.maleRegOption.isChecked) 1 else 2
            // For the "ae" country the typed digits get a leading "0" and lose their spaces, so
            // "50 123 4567" becomes "0501234567". Other countries send the picker's full number
            // with its spaces removed.
            val mobileNo =
                if (binding.mobileNoCountryCodePicker.selectedCountryNameCode.equals(
                        "ae",
                        true
                    )
                ) "0" + binding.mobileNoRegInput.text.toString()
                    .trim().replace(" ", "") else binding.mobileNoCountryCodePicker.fullNumber
                    .trim().replace(" ", "")

            // The sign-up event fires before the request, so it is recorded even when registration
            // later fails.
            EventTrackingUtils.setSignUpEvent(mobileNo)

            showProgress()
            NetworkManager.getInstance().registerUser(object : NetworkCallbackListener {
                override fun onFailure(networkError: Boolean) {
                    // A detached fragment skips hideProgress and the alert, because getString and
                    // activity need an attached context.
                    if (!isAdded) return
                    hideProgress()
                    if (networkError) {
                        AlertUtils.showAlert(
                            (activity as AppCompatActivity),
                            getString(R.string.networkError_msg),
                            getString(R.string.ok_txt),
                            false
                        )
                    } else {
                        AlertUtils.showAlert(
                            (activity as AppCompatActivity),
                            getString(R.string.serverError_msg),
                            getString(R.string.ok_txt),
                            false
                        )
                    }
                }

                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    if (!isAdded) return
                    hideProgress()
                    // Only a status of 1 counts as success; any other status, or a missing data
                    // object, shows the server's message, or the server-error message when it has
                    // none.
                    if (symeVanResponse.data?.status == 1) {
                        // Passes the local mobileNo built above, not the field read from
                        // arguments.
                        goToOTPScreen(mobileNo)
                    } else {
                        AlertUtils.showAlert(
                            (activity as AppCompatActivity),
                            symeVanResponse.data?.message ?: getString(R.string.serverError_msg),
                            getString(R.string.ok_txt),
                            false
                        )
                    }
                }
            }, binding.nameRegInput.text.toString(),
                gender, mobileNo, binding.alternateNoRegInput.text.toString(),
                binding.emailRegInput.text.toString()
            )
        } else if (!binding.mobileNoCountryCodePicker.isValidFullNumber) {
            // This is the only failure given an error here. A valid number with a bad name or
            // email sets nothing in this method.
            binding.mobileNoRegInput.error = getString(R.string.invalidPhone_msg)
        }
    }

    private fun goToOTPScreen(mobile_no: String) {
        if (!isAdded) return
        // Clears the back stack before adding the OTP screen into holder_container.
        FragmentUtils.popAllFragmentsInBackStack(this)
        FragmentUtils.addFragmentToContainer(
            (activity as AppCompatActivity), R.id.holder_container,
            OTPFragment.newInstance(mobile_no)
        )
    }


}
