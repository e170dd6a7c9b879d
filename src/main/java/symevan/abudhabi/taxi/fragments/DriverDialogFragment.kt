/*
 * Shows a dialog with the profile of the driver of a booking passed in through its arguments.
 * newInstance stores the booking and onCreate reads it back. onViewCreated loads the driver's
 * photo from a configured base URL, then requests the profile over the network and fills the text
 * fields when the answer arrives. The view binding exists only between onCreateView and
 * onDestroyView, so both network callbacks return early once the fragment is no longer added.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentDriverDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.ImageUtils

/**
 * Argument key under which newInstance stores the serialized booking and onCreate reads it.
 */
private const val BOOKING = "BookStatus"

/**
 * Profile of the driver of a past ride, fetched by the booking's driver id.
 */
class DriverDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentDriverDialogBinding? = null
    /**
     * Throws if read outside the view's lifetime: _binding is set in onCreateView and cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var booking: Booking? = null

    companion object {
        fun newInstance(booking: Booking) = DriverDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(BOOKING, booking) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was created without arguments; the driver id read later then
        // comes from a null booking.
        booking = arguments?.getSerializable(BOOKING) as Booking?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDriverDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeDriverProfileImage.setOnClickListener { dismiss() }
        // With no booking or no driver id this becomes the text "null", and that text is used in
        // both the image URL and the profile request.
        val driverID = booking?.driverID.toString()
        // The photo URL is the configured base followed by the driver id and ".jpg", with the
        // placeholder drawable passed alongside.
        ImageUtils.loadImage(
            "${ConfigManager.getInstance().config.driverImageUrlNew}$driverID.jpg",
            binding.driverImage, R.drawable.driver_place_holder
        )
        showProgress()
        NetworkManager.getInstance().getDriverProfile(driverID, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // The answer can arrive after the dialog is dismissed; returning here keeps it
                // away from views that may no longer exist.
                if (!isAdded) return
                hideProgress()
                val driver = symeVanResponse.data?.driver
                binding.driverNameText.text = driver?.name
                binding.driverMobileText.text = driver?.mobileNo
                binding.driverNationalityText.text = driver?.nationality
                binding.driverFranchiseText.text = driver?.franchise
                // A null permit number stays null through the safe call and leaves the field
                // empty.
                binding.permitNoText.text = driver?.permitNo?.toString()
                binding.issueDateText.text = driver?.permitIssueDate
                binding.expiryDateText.text = driver?.permitExpirydate
                binding.operatingZoneText.text = driver?.operatingRegion
                // Only the rating has a fallback: a missing value shows the no-rating text instead
                // of an empty field.
                binding.driverRatingText.text = driver?.rating ?: getString(R.string.noRating_txt)
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                hideProgress()
                // networkError picks between the connectivity message and the server error
                // message.
                showToast(
                    requireContext(),
                    getString(if (networkError) R.string.networkError_msg else R.string.serverError_msg)
                )
            }
        })
    }
}
