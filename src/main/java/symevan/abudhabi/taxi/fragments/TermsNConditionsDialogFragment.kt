/*
 * Shows the terms and conditions in a dialog. A WebView loads a bundled HTML page chosen by locale
 * and shows a progress indicator while it loads. The agree button records consent and then moves
 * on to the map or login screen. Both WebView callbacks check isAdded, since page events can
 * arrive after the dialog is detached.
 */
package symevan.abudhabi.taxi.fragments

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import symevan.abudhabi.taxi.activities.LoginActivity
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.databinding.FragmentTermsNConditionsDialogBinding
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager

class TermsNConditionsDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentTermsNConditionsDialogBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentTermsNConditionsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return
        // The client is set before loading, so the first page's start and finish drive
        // showProgress and hideProgress.
        binding.termsConditionsWeb.webViewClient = (object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!isAdded) return
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!isAdded) return
                hideProgress()
            }
        })

        // load html file
        if (LocaleManager.isArabic(requireContext())) {
            // An Arabic locale loads DisclaimerAR.html from the app assets; any other locale loads
            // DisclaimerEN.html.
            binding.termsConditionsWeb.loadUrl("file:///android_asset/DisclaimerAR.html")
        } else {
            binding.termsConditionsWeb.loadUrl("file:///android_asset/DisclaimerEN.html")
        }
        binding.agreeButton.setOnClickListener {
            // Consent is saved before any navigation, so it is stored even when neither branch
            // below runs.
            SharedPreferenceManager.getInstance().setTermsAgreed(requireContext(), true)
            // If the language is set and the user is logged in, this goes to the map; if the
            // language is set but the user is not logged in, it goes to login; if no language is
            // set yet, the dialog stays open with only the flag saved.
            if (LocaleManager.isLanguageSetAlready(requireActivity())
                    && SharedPreferenceManager.getInstance().isUserLoggedIn) {
                // launch map activity
                goToMap()
            } else if (LocaleManager.isLanguageSetAlready(requireActivity())) {
                // launch login activity
                goToLogin()
            }
        }
    }

    private fun goToMap() {
        // launch map activity
        startActivity(Intent(activity, MapActivity::class.java))
        // Finishing the host removes it from the task, so Back from the map does not return to
        // this dialog.
        activity?.finish()
    }

    private fun goToLogin() {
        // launch login activity
        startActivity(Intent(activity, LoginActivity::class.java))
        // As in goToMap, the host is closed so Back from login does not reopen the terms.
        activity?.finish()
    }
}
