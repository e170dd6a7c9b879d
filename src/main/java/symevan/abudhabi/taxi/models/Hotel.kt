/*
 * Read-only hotel data filled from JSON by Gson; each field stays null when its key is absent.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The hotel a hotel customer books from (the login's "Hotel"); it is the fixed pickup place.
 */
class Hotel : Serializable {
    @SerializedName("Name")
    val name: String? = null

    @SerializedName("Lat")
    val lat: Double? = null

    @SerializedName("Lon")
    val lon: Double? = null
}
