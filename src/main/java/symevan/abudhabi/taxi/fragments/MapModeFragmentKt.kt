@file:JvmName("MapModeFragmentKt")

package symevan.abudhabi.taxi.fragments

/**
 * Argument keys shared by MapModeFragment.newInstance and onCreate.
 */
const val EVENT_SCREEN = "event_screen"
const val MAP_VIEW_TYPE = "map_type"
