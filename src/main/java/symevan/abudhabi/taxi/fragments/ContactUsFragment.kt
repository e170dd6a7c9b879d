/*
 * Drives the contact screen shown over the map. When its view is created it tells the listener it
 * is on screen, fills the customer-service number and social links from the config, and fetches
 * the office locations once. The list is kept in officeLocations and filtered again by the
 * selector on every check change; each filtered list goes to the listener as map points.
 * Destroying the view tells the listener the screen is gone. The listener must therefore be set
 * before the view is created to receive both calls.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentContactUsBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnContactListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.OfficeLocation
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * Contact screen over the map: the office locations of the chosen kind are put on the map
 * (OfficeLocation.operatorType 1 our offices, 2 taxi operators, 3 limousine), plus the customer
 * service number and the social links.
 */
class ContactUsFragment : BaseFragment() {
    private var _binding: FragmentContactUsBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by the host through setOnContactListener; while it is null, the visibility calls and map
     * points are dropped.
     */
    private var onContactListener: OnContactListener? = null
    /**
     * Null until the fetch succeeds, and while it is null showOfficeLocations sends nothing.
     */
    private var officeLocations: List<OfficeLocation>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Sent after the binding is cleared, so the listener learns the screen has closed whatever
        // way it was left.
        onContactListener?.onContactAdded(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_contact_us")
        onContactListener?.onContactAdded(true)
        binding.topBarBinding.topBarMenuImage.setImageResource(R.drawable.ic_back)
        binding.topBarBinding.topBarMenuImage.setOnClickListener { onBackPress() }
        // Any change of the selector sends the points for the new kind from the list already held,
        // with no new request.
        binding.fraanchiseSelectorContainer.setOnCheckedChangeListener { _, _ -> showOfficeLocations() }

        val config = ConfigManager.getInstance().config
        binding.layoutBinding.contactText.text = config.customerServiceCenterNumber
        // The call uses the config read above, the same one whose number is displayed.
        binding.layoutBinding.callCustomerServiceImage.setOnClickListener {
            EventTrackingUtils.logCallSymeVan("contact_us")
            DeviceUtils.makeCall(requireActivity(), config.customerServiceCenterNumber)
        }
        binding.layoutBinding.facebookImage.setOnClickListener { openSocial("facebook", config.facebookUrl) }
        binding.layoutBinding.instagramImage.setOnClickListener { openSocial("instagram", config.instagramUrl) }
        binding.layoutBinding.twitterImage.setOnClickListener { openSocial("twitter", config.twitterUrl) }
        binding.layoutBinding.youtubeImage.setOnClickListener { openSocial("youtube", config.youtubeUrl) }

        getOfficeLocations()
    }

    fun setOnContactListener(onContactListener: OnContactListener) {
        this.onContactListener = onContactListener
    }

    private fun openSocial(type: String, link: String?) {
        EventTrackingUtils.logSocial(type, "contact_us")
        // A missing link is still logged as a click but opens nothing.
        link?.let { DeviceUtils.openWeb(requireContext(), it) }
    }

    private fun getOfficeLocations() {
        showProgress()
        NetworkManager.getInstance().getFranchise(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // Replies can arrive after the fragment is removed; without this check
                // hideProgress, getString and the binding would run on a detached fragment.
                if (!isAdded) return
                hideProgress()
                // A reply without data stores null here, so showOfficeLocations sends no points.
                officeLocations = symeVanResponse.data?.officeLocations
                showOfficeLocations()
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

    private fun showOfficeLocations() {
        // With neither the taxi-operator nor the limousine option checked, kind 1 is used.
        // Example: with limoOption checked, only locations whose operatorType is 3 are kept.
        val operatorType = when {
            binding.taxiOperatorOption.isChecked -> 2
            binding.limoOption.isChecked -> 3
            else -> 1
        }
        val locations = officeLocations ?: return
        // An empty list is still sent when no location of the chosen kind exists.
        onContactListener?.onPOIsAdded(ArrayList(locations.filter { it.operatorType == operatorType }))
    }
}
