/*
 * A named place, read and written as JSON with capitalised keys and passed between screens as
 * Serializable.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved place; two favourites with the same name are the same favourite. lat is the latitude
 * and lon the longitude: a Place keeps them swapped (latitude = x), so
 * MapUtils.getFavouriteFromPlace passes place.longitude as lat.
 */
data class Favourite(@SerializedName("Name") var name: String?) : Serializable {
    /**
     * Declared in the body rather than the primary constructor, so the generated equals and
     * hashCode ignore the coordinates.
     */
    @SerializedName("Lat")
    var lat: Double? = null

    @SerializedName("Lon")
    var lon: Double? = null

    constructor(name: String?, lat: Double?, lon: Double?) : this(name) {
        this.lat = lat
        this.lon = lon
    }
}
