/*
 * Marks the map's fare-calculator mode for its listener. It sends true once its view is created,
 * and false when the close button is pressed. The listener must be set before the view is created,
 * or the true call is lost.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import symevan.abudhabi.taxi.databinding.FragmentFareCalculatorBinding
import symevan.abudhabi.taxi.listeners.OnCalculateFareListener
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * Fare calculator mode of the map: while it is shown the map hides its booking controls, so
 * picking points only shows the day and night fare estimates.
 */
class FareCalculatorFragment : BaseFragment() {
    private var _binding: FragmentFareCalculatorBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by the host through setOnCalculateFareListener; while it is null both calls are dropped.
     */
    private var onCalculateFareListener: OnCalculateFareListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFareCalculatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_fare_calculator")
        // false is sent only from the close button, not from onDestroyView.
        onCalculateFareListener?.onCalculateFare(true)
        binding.closeFareCalculatorFab.setOnClickListener {
            // The fragment is popped first, then the listener is told the mode has ended.
            onBackPress()
            onCalculateFareListener?.onCalculateFare(false)
        }
    }

    fun setOnCalculateFareListener(onCalculateFareListener: OnCalculateFareListener) {
        this.onCalculateFareListener = onCalculateFareListener
    }
}
