/*
 * Shows the support menu screen, where each tapped tab opens its own screen in the host activity's
 * holder_container. The top-bar menu icon opens the navigation drawer, and the tell-a-friend tab
 * hands off to a share call. Both view bindings exist only between onCreateView and onDestroyView,
 * and every click handler reads them while the view is alive. The contact listener must be set by
 * the host before the contact tab is tapped, because it is copied onto each new ContactUsFragment
 * at tap time.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentSupportBinding
import symevan.abudhabi.taxi.databinding.LayoutTopBarBinding
import symevan.abudhabi.taxi.listeners.OnCalculateFareListener
import symevan.abudhabi.taxi.listeners.OnContactListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils

class SupportFragment : BaseFragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; use _binding where a null check
     * is needed.
     */
    private val binding get() = _binding!!

    private var _layoutBinding: LayoutTopBarBinding? = null
    private val layoutBinding get() = _layoutBinding!!

    private var onContactListener: OnContactListener? = null
    private var onCalculateFareListener: OnCalculateFareListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        // The top bar is bound from the same root rather than inflated separately, so its views
        // are the ones already included in the support layout.
        _layoutBinding = LayoutTopBarBinding.bind(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bindings lets the destroyed view hierarchy be released while the fragment
        // itself can stay on the back stack.
        _binding = null
        _layoutBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_support")
        layoutBinding.headingText.text = getString(R.string.support_txt)
        layoutBinding.topBarMenuImage.setOnClickListener {
            // With no drawer listener set on the base fragment, the tap is ignored.
            navigationDrawerListener?.onNavigationMenuClick()
        }

        // lost & found tab
        binding.lostNFoundTabContainer.setOnClickListener {
            // The cast requires the host to be an AppCompatActivity, and it throws if the fragment
            // is detached and activity is null; the other tabs cast the same way.
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, LostNFoundFragment())
        }

        // complaints tab
        binding.complaintsTabContainer.setOnClickListener {
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, ComplaintFragment())
        }

        // feedback tab
        binding.feedbackTabContainer.setOnClickListener {
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, FeedbackFragment())
        }

        // contact tab
        binding.contactTabContainer.setOnClickListener {
            val fragment = ContactUsFragment()
            // The listener is passed on only when one was set; otherwise the contact screen opens
            // without it.
            if (onContactListener != null) {
                fragment.setOnContactListener(onContactListener!!)
            }
            // Unlike the other tabs, this passes the current fragment to the helper along with the
            // new contact screen.
            FragmentUtils.hideTopFragmentAndAddNew(activity as AppCompatActivity,
                    this, R.id.holder_container, fragment)
        }

        // FAQs tab
        binding.faqsTabContainer.setOnClickListener {
            EventTrackingUtils.logFAQ("support")
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, FAQsFragment())
        }

        // app guide tab
        binding.appGuideTabContainer.setOnClickListener {
            // The app guide shows these six drawables in this order, and HelpFragment receives the
            // list as built here.
            val images = arrayListOf(
                    R.drawable.help_01,
                    R.drawable.help_02,
                    R.drawable.help_03,
                    R.drawable.help_04,
                    R.drawable.help_05,
                    R.drawable.help_06)
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity, R.id.holder_container,
                    HelpFragment.newInstance(images))
        }

        // rights & responsibilities tab
        binding.rightsNResponsibilitiesTabContainer.setOnClickListener {
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container, ResponsibilitiesFragment())
        }

        // about us tab
        binding.aboutUsTabContainer.setOnClickListener {
            // An Arabic locale picks the Arabic about-us URL from the shared config, and every
            // other locale gets the English one.
            val link = if (LocaleManager.isArabic(requireContext()))
                ConfigManager.getInstance().config.aboutUsArUrl.toString()
            else ConfigManager.getInstance().config.aboutUsEnUrl.toString()
            FragmentUtils.addFragmentToContainer(activity as AppCompatActivity,
                    R.id.holder_container,
                    WebFragment.newInstance(getString(R.string.aboutUs_txt), link))
        }

        // tell a friend tab
        binding.tellFriendTabContainer.setOnClickListener { DeviceUtils.shareApp(requireContext()) }
    }

    fun setOnCalculateFareListener(onCalculateFareListener: OnCalculateFareListener) {
        this.onCalculateFareListener = onCalculateFareListener
    }

    /**
     * Call this before the contact tab is tapped; a listener set later reaches only contact
     * screens opened after that.
     */
    fun setOnContactListener(onContactListener: OnContactListener) {
        this.onContactListener = onContactListener
    }

}
