package symevan.abudhabi.taxi.fragments

private const val SCALE = 10000.0
/**
 * 4326 is the WKID of WGS 84 longitude/latitude coordinates.
 */
const val spatialReference4326 = 4326
