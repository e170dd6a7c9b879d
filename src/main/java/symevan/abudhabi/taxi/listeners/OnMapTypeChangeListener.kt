/*
 * Declares one callback with an optional map mode string and a MapModeFragment.MAPTYPE value.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.fragments.MapModeFragment

interface OnMapTypeChangeListener {
    /**
     * Callback method to notify map mode change
     */
    fun onMapModeChange(mapMode: String?, type: MapModeFragment.MAPTYPE)
}
