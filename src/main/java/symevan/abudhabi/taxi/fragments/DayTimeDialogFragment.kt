/*
 * Shows the day tariff from the config with a fare text passed in by the caller, and holds two
 * helpers that the night dialog also uses. configTariff picks a tariff entry by whether its type
 * is "day", and aed formats one number through the aed_msg string; each amount label in the dialog
 * is one such call. The cost text travels as a fragment argument under COST, so it is kept when
 * the dialog is recreated.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentDayTimeDialogBinding
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.models.TariffDetails

/**
 * Argument key; the night dialog uses the same string under its own private constant.
 */
private const val COST = "cost"

/**
 * The config tariff typed "day" when day is true, else the first other one (the fare estimate
 * prices every other type as night).
 */
internal fun configTariff(day: Boolean): TariffDetails? =
    ConfigManager.getInstance().config.tariff?.firstOrNull { it.type.equals("day", true) == day }?.details

/**
 * A null value gives an empty string inside aed_msg rather than "null", so a tariff missing from
 * the config shows a blank amount. Example: a Double 3.5 is shown through aed_msg as 3.5.
 */
internal fun Fragment.aed(value: Number?): String = getString(R.string.aed_msg, value?.toString().orEmpty())

/**
 * Day tariff details from the config, with the day fare estimated on the map.
 */
class DayTimeDialogFragment : BaseDialogFragment() {
    private var _binding: FragmentDayTimeDialogBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * newInstance is the only path shown that sets the cost text; a dialog built otherwise
         * shows no cost.
         */
        fun newInstance(costText: String) = DayTimeDialogFragment().apply {
            arguments = Bundle().apply { putString(COST, costText) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDayTimeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no tariff typed "day" in the config this is null, and every amount below shows
        // blank.
        val tariff = configTariff(true)
        binding.dayTimeTariffText.text = arguments?.getString(COST)
        binding.dayBookingFeeText.text = aed(tariff?.bookingFee)
        binding.dayFlagFallText.text = aed(tariff?.flagfall)
        binding.dayPerKmText.text = aed(tariff?.perKm)
        binding.dayPerMinWaitingText.text = aed(tariff?.perMinWaiting)
        binding.dayMinFareText.text = aed(tariff?.minimumFare)
        binding.daySmallAirportFlagFallText.text = aed(tariff?.flagfallAirportSmallVehicle)
        binding.dayLargeAirportFlagFallText.text = aed(tariff?.flagfallAirportLargeVehicle)
        binding.closeDayTimeImage.setOnClickListener { dismiss() }
    }
}
