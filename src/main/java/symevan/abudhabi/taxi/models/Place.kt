/*
 * Holds a named place with its address, position, type, zone and favourite flag, all set by the
 * constructor and mutable afterwards.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class Place(
    name: String,
    subName: String,
    address: String,
    x: Double,
    y: Double,
    placeType: Place.PlaceType,
    taxiZone: Place.TaxiZone,
    isFav: Boolean,
    spatialReference: Int
) : Serializable {

    var name: String = name
    var subName: String = subName
    var isFavourite: Boolean? = isFav
    var favourite: Boolean?
        get() = isFavourite
        /**
         * isFavourite already generates setFavourite, so this setter is renamed to avoid a JVM
         * clash, and both names change the same value.
         */
        @JvmName("setFavouriteValue") set(value) {
            isFavourite = value
        }
    var address: String = address
    /**
     * x is longitude and y is latitude, so x = 54.4 and y = 24.5 give latitude 24.5.
     */
    var latitude: Double? = y
    var longitude: Double? = x
    var placeType: PlaceType = placeType
    var taxiZone: TaxiZone = taxiZone
    var spatialReference: Int? = spatialReference

    enum class TaxiZone {
        NORMAL,
        AIRPORT
    }

    enum class PlaceType : java.io.Serializable {
        POI, SOURCE, DESTINATION
    }

}
