/*
 * Night version of the day dialog. It reads the tariff chosen by configTariff(false), which is the
 * first config entry whose type is not "day". Each amount label is filled through the shared aed
 * helper. The caller's fare text arrives as an argument under COST.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import symevan.abudhabi.taxi.databinding.FragmentNightTimeDialogBinding

/**
 * Same key string as the day dialog's.
 */
private const val COST = "cost"

/**
 * Night tariff details from the config, with the night fare estimated on the map.
 */
class NightTimeDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentNightTimeDialogBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(costText: String) = NightTimeDialogFragment().apply {
            arguments = Bundle().apply { putString(COST, costText) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNightTimeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With several non-day tariffs only the first is shown; with none, every amount shows
        // blank.
        val tariff = configTariff(false)
        binding.nightTimeTariffText.text = arguments?.getString(COST)
        binding.nightBookingFeeText.text = aed(tariff?.bookingFee)
        binding.nightFlagFallText.text = aed(tariff?.flagfall)
        binding.nightPerKmText.text = aed(tariff?.perKm)
        binding.nightPerMinWaitingText.text = aed(tariff?.perMinWaiting)
        binding.nightMinFareText.text = aed(tariff?.minimumFare)
        binding.nightSmallAirportFlagFallText.text = aed(tariff?.flagfallAirportSmallVehicle)
        binding.nightLargeAirportFlagFallText.text = aed(tariff?.flagfallAirportLargeVehicle)
        binding.closeNightTimeImage.setOnClickListener { dismiss() }
    }
}
