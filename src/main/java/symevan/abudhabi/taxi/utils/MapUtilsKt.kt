package symevan.abudhabi.taxi.utils

/**
 * Asset file names, read as JSON geometry by getAbuDhabiGeometry and getAirportGeometry.
 */
const val ABU_DHABI_GEOMETRY = "abu_dhabi_polygon.json"
const val AIRPORT_GEOMETRY = "airport_geometry.json"
