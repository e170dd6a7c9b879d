/*
 * A screen for picking one of three map modes. newInstance stores the calling screen's name and
 * the current mode as arguments, onCreate reads them back, and onViewCreated highlights the
 * current option. Tapping an option logs it with the screen name, moves the highlight, reports a
 * map style and mode to the listener, then navigates back. Normal mode takes the Arabic or English
 * default map from ConfigManager by locale, satellite takes the configured satellite map, and open
 * street passes a null style. The listener must be set with setMapTypeChangeListener before a tap,
 * or the choice is only logged.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import symevan.abudhabi.taxi.databinding.FragmentMapModeBinding
import symevan.abudhabi.taxi.listeners.OnMapTypeChangeListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
const val EVENT_SCREEN = "event_screen"
const val MAP_VIEW_TYPE = "map_type"

class MapModeFragment : BaseFragment() {

    private var _binding: FragmentMapModeBinding? = null
    private var onMapTypeChangeListener: OnMapTypeChangeListener? = null
    private var mapType: MAPTYPE = MAPTYPE.NORMAL
    /**
     * Sent with eventScreen to logMapMode, and overwritten by each option tap before logging.
     */
    private var eventType: String = "default"
    private var eventScreen: String = "main"

    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMapModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventScreen = arguments?.getString(EVENT_SCREEN).toString()
        // valueOf needs the stored string to be an exact constant name, which newInstance provides
        // by writing type.toString(), e.g. "SATELLITE". Any other string throws
        // IllegalArgumentException.
        mapType = MAPTYPE.valueOf(arguments?.getString(MAP_VIEW_TYPE).toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_map_mode")
        if (!isAdded) return
        binding.normalMapContainer.setOnClickListener {
            eventType = "default"
            EventTrackingUtils.logMapMode(eventType, eventScreen)
            // Each handler activates only its own container and clears the other two, so exactly
            // one option stays highlighted.
            binding.normalMapContainer.isActivated = true
            binding.satelliteMapContainer.isActivated = false
            binding.openStreetMapContainer.isActivated = false
            // The device locale decides which configured default map is sent, e.g. Arabic selects
            // defaultMapAr.
            var map = if (LocaleManager.isArabic(requireContext())) {
                ConfigManager.getInstance().config.defaultMapAr.toString()
            } else {
                ConfigManager.getInstance().config.defaultMapEn.toString()
            }
            if (onMapTypeChangeListener != null)
                onMapTypeChangeListener?.onMapModeChange(map, MAPTYPE.NORMAL)
            onBackPress()
        }
        binding.satelliteMapContainer.setOnClickListener {
            eventType = "satellite"
            EventTrackingUtils.logMapMode(eventType, eventScreen)
            binding.normalMapContainer.isActivated = false
            binding.satelliteMapContainer.isActivated = true
            binding.openStreetMapContainer.isActivated = false
            if (onMapTypeChangeListener != null)
                onMapTypeChangeListener?.onMapModeChange(ConfigManager.getInstance().config.satelliteMap.toString(), MAPTYPE.SATELLITE)
            onBackPress()
        }
        binding.openStreetMapContainer.setOnClickListener {
            eventType = "open_street_map"
            EventTrackingUtils.logMapMode(eventType, eventScreen)
            binding.normalMapContainer.isActivated = false
            binding.satelliteMapContainer.isActivated = false
            binding.openStreetMapContainer.isActivated = true
            if (onMapTypeChangeListener != null)
                // Open street mode has no configured style, so the listener receives null with
                // OPEN_STREET.
                onMapTypeChangeListener?.onMapModeChange(null, MAPTYPE.OPEN_STREET)
            onBackPress()
        }
        binding.closeMapTypeImage.setOnClickListener {
            onBackPress()
        }
        // Sets the initial highlight from the mode passed in, with OPEN_STREET handled by the else
        // branch.
        when (mapType) {
            MAPTYPE.NORMAL -> binding.normalMapContainer.isActivated = true
            MAPTYPE.SATELLITE -> binding.satelliteMapContainer.isActivated = true
            else -> binding.openStreetMapContainer.isActivated = true
        }
    }

    /**
     * Constant names are stored in the arguments and parsed back by valueOf, so renaming one
     * changes what onCreate accepts.
     */
    enum class MAPTYPE {
        NORMAL,
        SATELLITE,
        OPEN_STREET
    }

    fun setMapTypeChangeListener(onMapTypeChangeListener: OnMapTypeChangeListener) {
        this.onMapTypeChangeListener = onMapTypeChangeListener
    }

    companion object {
        /**
         * Lets Java callers use MapModeFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(eventScreen: String, type: MAPTYPE) =
            MapModeFragment().apply {
                arguments = Bundle().apply {
                    putString(EVENT_SCREEN, eventScreen)
                    putString(MAP_VIEW_TYPE, type.toString())
                }
            }
    }
}
