/*
 * Shows a web page inside the app under a titled top bar. newInstance packs a heading and a URL
 * into the fragment arguments, and onCreate reads them back. onViewCreated then sets the heading,
 * loads the URL and shows a progress indicator while a page loads. The top-bar icon becomes a back
 * arrow that pops the fragment back stack.
 */
package symevan.abudhabi.taxi.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.JvmStatic
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentWebBinding
import symevan.abudhabi.taxi.utils.EventTrackingUtils

// the fragment argument keys
private const val TITLE = "heading"

/**
 * Must match between newInstance and onCreate; a mismatched key leaves the read value null.
 */
private const val LINK = "link"

class WebFragment : BaseFragment() {

    private var _binding: FragmentWebBinding? = null
    private val binding get() = _binding!!

    private var heading: String? = null
    private var link: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields stay null: the heading shows empty and no URL is loaded.
        if (arguments != null) {
            heading = requireArguments().getString(TITLE)
            link = requireArguments().getString(LINK)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_about_us")
        // The top bar here is reached through the included layout binding, so it shares the ids
        // used by the support screen's top bar.
        binding.layoutBinding.headingText.text = heading
        binding.layoutBinding.topBarMenuImage.setImageResource(R.drawable.ic_back)
        binding.layoutBinding.topBarMenuImage.setOnClickListener {
            // popBackStackImmediate pops synchronously, returning to whichever screen added this
            // fragment.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
        binding.browserWeb.settings.builtInZoomControls = true
        // A wide viewport with overview mode starts the page zoomed out to fit the screen width,
        // and the zoom controls enabled above let the user zoom back in.
        binding.browserWeb.settings.useWideViewPort = true
        binding.browserWeb.settings.loadWithOverviewMode = true
        // A null link skips loading and leaves the WebView blank.
        link?.let { binding.browserWeb.loadUrl(it) }
        binding.browserWeb.webViewClient = (object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }
        })
    }

    companion object {
        /**
         * Creates a new instance of this fragment showing the given link.
         *
         * @param title heading shown in the top bar.
         * @param link URL loaded in the web view.
         * @return A new instance of fragment WebFragment.
         */
        @JvmStatic
        fun newInstance(title: String, link: String): WebFragment {
            // The values go into arguments rather than constructor parameters because the system
            // recreates fragments through the empty constructor and restores only the arguments
            // bundle.
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(LINK, link)
            fragment.arguments = args
            return fragment
        }
    }
}
