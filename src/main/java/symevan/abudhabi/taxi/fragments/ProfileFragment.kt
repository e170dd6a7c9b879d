/*
 * Shows and edits the signed-in user's profile, and handles logout. When the view is created it
 * fetches the profile from NetworkManager, fills the form, and caches the name and email in
 * SharedPreferenceManager and FCMUtils. The update button validates the form and sends it. On
 * success it stores the entered values and may switch the app locale, notifying the listener set
 * through setLocaleDelegate. Network callbacks return early once the fragment is no longer added,
 * and the binding exists only between onCreateView and onDestroyView.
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
import java.util.Locale
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.LoginActivity
import symevan.abudhabi.taxi.databinding.FragmentProfileBinding
import symevan.abudhabi.taxi.listeners.LocaleChangeListener
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FCMUtils

class ProfileFragment : BaseFragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until setLocaleDelegate is called; with no listener, a language change still
     * calls setNewLocale but nobody is notified.
     */
    private var localeListener : LocaleChangeListener? = null
    /**
     * Holds the server-side language from the last profile fetch and stays "en" until a response
     * arrives; a null language becomes the text "null" through toString.
     */
    var userLanguage = "en"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be released; any later read of binding
        // would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topBinding.headingText.text = getString(R.string.profile_txt)
        EventTrackingUtils.logEvent("view_user_profile")
        // Runs on every view creation, so coming back to this screen reloads the profile from the
        // network.
        getProfileInfo()

        binding.topBinding.topBarMenuImage.setOnClickListener {

            navigationDrawerListener?.onNavigationMenuClick()
        }

        binding.updateButton.setOnClickListener {

            // The && short-circuits, so validateEmailInput runs only when validateInput accepts
            // the name.
            if (validateInput(binding.nameInput) && validateEmailInput(binding.emailInput)) {
                updateProfile()
            }
        }

        binding.logoutButton.setOnClickListener {

            if (activity != null) {
                AlertUtils.showAlert(activity as Activity,
                    getString(R.string.logout_msg),
                    getString(R.string.yes_txt),
                    getString(R.string.no_txt),
                    DialogInterface.OnClickListener { dialog,which ->

                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                try {
                                    // Only a confirmed logout stops the user's own topic. Failures
                                    // are caught so the logout still goes on.
                                    FCMUtils.unsubscribeTopic(requireContext(), SharedPreferenceManager.getInstance().mobileNo)
                                }
                                catch (e : Exception){
                                    e.printStackTrace()
                                    ErrorUtils.catchException(e)
                                }
                                // Login data is cleared before LoginActivity starts, and the
                                // current activity is then finished so Back cannot return to it.
                                SharedPreferenceManager.getInstance().clearLogIn()
                                this.onBackPress()
                                startActivity(Intent(activity, LoginActivity::class.java))
                                activity?.finish()
                            }

                            else -> {
                                dialog.dismiss()
                            }
                        }
                    })
            }
        }

    }

    private fun updateProfile() {

        showProgress()
        // Anything other than the English option being checked sends "ar"; likewise any state
        // other than male checked sends gender id 2.
        val languageValues = if (binding.profileEnglishOption.isChecked) "en" else "ar"
        val genderValuesId = if (binding.maleOption.isChecked) 1 else 2

        EventTrackingUtils.logEvent("update_user_profile")

        // The arguments are read from the fields at call time, in this order: name, gender id,
        // secondary number, email, language.
        NetworkManager.getInstance().updateUserProfile(
            object : NetworkCallbackListener {
                override fun onFailure(exceptionOccurred: Boolean) {
                    if (!isAdded) return

                    if (activity != null) {
                        // True selects the network error message and false the server error
                        // message.
                        if (exceptionOccurred)
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.networkError_msg),
                                getString(R.string.ok_txt),
                                false
                            )
                        else
                            AlertUtils.showAlert(
                                activity as AppCompatActivity,
                                getString(R.string.serverError_msg),
                                getString(R.string.ok_txt),
                                false
                            )
                    }
                    // Runs even when activity is null, so the progress indicator is never left
                    // showing after a failure.
                    hideProgress()
                }

                override fun onSuccess(response: SymeVanResponse) {
                    if (!isAdded) return

                    // Saves what is in the inputs when the response arrives, not values from the
                    // response.
                    SharedPreferenceManager.getInstance()
                        .saveUserName(binding.nameInput.text.toString())
                    SharedPreferenceManager.getInstance()
                        .saveUserEmail(binding.emailInput.text.toString())

                    if (activity != null)
                        AlertUtils.showAlert(
                            activity as AppCompatActivity,
                            getString(R.string.profileUpdated_msg),
                            getString(R.string.ok_txt)
                        ) { dialog, which ->

                                dialog?.dismiss()

                                // Switch locale only when the chosen language differs from the current one
                                if (!LocaleManager.getLanguage(requireContext()).equals(languageValues, true)) {

                                    // Runs only after the user dismisses the success dialog.
                                    // Example: locale "en", chosen "ar", userLanguage "en" gives
                                    // setNewLocale("ar") plus a listener call. Locale "en", chosen
                                    // "ar", userLanguage already "ar" triggers a reload instead.
                                    // If the chosen language matches the current locale, nothing
                                    // happens.
                                    if (!languageValues.equals(userLanguage, true)) {

                                        LocaleManager.setNewLocale(requireContext(), languageValues)
                                        localeListener?.onLocaleChange(Locale(languageValues))

                                    } else {
                                        getProfileInfo()
                                    }
                                }
                            }

                    // Runs right after the dialog is shown, not when it is dismissed.
                    hideProgress()
                }
            },
            binding.nameInput.text.toString(),
            genderValuesId, binding.numberInput.text.toString(),
            binding.emailInput.text.toString(), languageValues
        )
    }

    private fun getProfileInfo() {

        showProgress()

        NetworkManager.getInstance().retrieveUserProfile(
            object : NetworkCallbackListener {
             // Unlike updateProfile, this shows the server error message whatever
             // exceptionOccurred is.
             override fun onFailure(exceptionOccurred: Boolean) {
                 if (!isAdded) return

                 if (activity != null)
                     AlertUtils.showAlert(
                         activity as AppCompatActivity,
                         getString(R.string.serverError_msg),
                         getString(R.string.ok_txt),
                         false)

                 hideProgress()
             }

             override fun onSuccess(response: SymeVanResponse) {
                 if (!isAdded) return

                 // Progress is hidden before the fields are filled, so it disappears even if
                 // filling them throws.
                 hideProgress()
                 binding.nameInput.setText(response.data?.user?.name)
                 binding.emailInput.setText(response.data?.user?.email)
                 binding.numberInput.setText(response.data?.user?.secondaryMobile)
                 val userGender = response.data?.user?.gender
                 // Later compared against the chosen language in updateProfile to decide between
                 // switching locale and reloading.
                 userLanguage = response.data?.user?.language.toString()

                 SharedPreferenceManager.getInstance().saveUserEmail(response.data?.user?.email)
                 SharedPreferenceManager.getInstance().saveUserName(response.data?.user?.name)
                 // The string template turns a missing name into the text "null" instead of
                 // passing null.
                 FCMUtils.setUserName("${response.data?.user?.name}")
                 FCMUtils.setUserEmail("${response.data?.user?.email}")

                 // Only a value equal to "female", ignoring case, checks the female option; null
                 // or any other value checks male.
                 val genderResponse = userGender?.lowercase(Locale.ENGLISH)

                 if (genderResponse.equals("female",true))
                   binding.femaleOption.isChecked = true
                 else
                     binding.maleOption.isChecked = true

                 // The language option reflects the locale LocaleManager reports, not userLanguage
                 // from the response.
                 if (LocaleManager.isArabic(requireContext()))
                     binding.profileArabicOption.isChecked = true
                 else
                     binding.profileEnglishOption.isChecked = true

                 // The number shown comes from NetworkManager, not from the profile response.
                 binding.loggedInWithText.text = getString(R.string.loggedIn_msg,
                     NetworkManager.getInstance().mobileNo)
             }
            })
    }

    /**
     * The host should call this before an update succeeds; the listener is kept until it is
     * replaced.
     */
    fun setLocaleDelegate(localeDelegate: LocaleChangeListener){
        localeListener = localeDelegate
    }

}
