package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

/**
 * Only address takes part in equals, hashCode and toString. This class is not Serializable, unlike
 * the other models.
 */
data class OnwaniResponse(
    @SerializedName("Address")
    val address: String? = null
) {
    @SerializedName("Lat")
    val lat: Double? = null

    @SerializedName("Lng")
    val lng: Double? = null
}
