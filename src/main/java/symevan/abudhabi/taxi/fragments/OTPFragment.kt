/*
 * Completes a login. It takes the number that LoginActivity sent, waits for the OTP view to report
 * a full code, and sends number and code to the server. On status 1 it stores the user's data,
 * registers the number with messaging, crash logging and analytics, and starts the map as a fresh
 * task. Any other status clears the code for another try. Replies are dropped once the fragment is
 * no longer added. The number is read from the arguments in onCreate, before any completion can
 * arrive.
 */
package symevan.abudhabi.taxi.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.databinding.FragmentOtpBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnOtpCompletionListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FCMUtils

private const val MOBILE_NO = "mobile_no"

/**
 * Checks the OTP sent to the mobile number and logs the user in.
 */
class OTPFragment : BaseFragment(), OnOtpCompletionListener {
    private var _binding: FragmentOtpBinding? = null
    private val binding get() = _binding!!
    /**
     * Empty when no argument was given; whatever is here is sent to the server and stored as is.
     */
    private var mobileNo: String = ""

    companion object {
        /**
         * @param mobileNo the number the OTP was sent to, in the form the server was given.
         */
        @JvmStatic
        fun newInstance(mobileNo: String): Fragment =
            OTPFragment().apply {
                arguments = Bundle().apply { putString(MOBILE_NO, mobileNo) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileNo = arguments?.getString(MOBILE_NO).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBinding.topBarMenuImage.setImageResource(R.drawable.ic_back)
        binding.topBinding.topBarMenuImage.setOnClickListener { onBackPress() }
        // The fragment itself is the completion listener, so onOtpCompleted runs once the view
        // holds a full code.
        binding.otpView.setOtpCompletionListener(this)
        binding.callOTPImage.setOnClickListener { callCustomerService() }
        binding.callUsText.setOnClickListener { callCustomerService() }
    }

    private fun callCustomerService() {
        EventTrackingUtils.logCallSymeVan("otp")
        DeviceUtils.makeCall(requireActivity(), ConfigManager.getInstance().config.customerServiceCenterNumber)
    }

    override fun onOtpCompleted(otp: String) {
        showProgress()
        NetworkManager.getInstance().validateOTP(mobileNo, otp, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) return
                hideProgress()
                if (symeVanResponse.data?.status == 1) {
                    logIn(symeVanResponse.data)
                } else {
                    // Clearing the view lets the user type a new code, which reports completion
                    // again.
                    binding.otpView.setText("")
                    AlertUtils.showAlert(
                        activity as AppCompatActivity, symeVanResponse.data?.message.toString(),
                        getString(R.string.ok_txt), false
                    )
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                hideProgress()
                AlertUtils.showAlert(
                    activity as AppCompatActivity,
                    getString(if (networkError) R.string.networkError_msg else R.string.serverError_msg),
                    getString(R.string.ok_txt), false
                )
            }
        })
    }

    private fun logIn(data: Data?) {
        val preferences = SharedPreferenceManager.getInstance()
        // Also marks the user as logged in.
        preferences.saveMobileNo(mobileNo)
        // A null customerType compared with ignoreCase gives false, so hotel mode and hotel
        // details are set only for a "hotel" reply.
        if (data?.customerType.equals("hotel", true)) {
            preferences.setAsHotelCustomer()
            preferences.saveHotelDetails(data?.hotel)
        }
        // Name and email are each stored and passed to FCMUtils only when the reply contains them.
        data?.user?.name?.let {
            preferences.saveUserName(it)
            FCMUtils.setUserName(it)
        }
        data?.user?.email?.let {
            preferences.saveUserEmail(it)
            FCMUtils.setUserEmail(it)
        }
        // ProfileFragment unsubscribes this topic on logout.
        FCMUtils.subscribeTopic(requireContext(), mobileNo)
        // The same number identifies the user to messaging, crash logs and analytics.
        FCMUtils.setUserIdentifier(mobileNo)
        FCMUtils.addMobileNoForCrashLog(mobileNo)
        EventTrackingUtils.setLoginEvent(mobileNo)

        // NEW_TASK with CLEAR_TASK starts the map as the only activity of a new task, so back
        // cannot return to the login screens.
        startActivity(
            Intent(activity, MapActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity?.finish()
    }
}
