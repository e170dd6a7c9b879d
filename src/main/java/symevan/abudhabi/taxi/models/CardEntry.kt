/*
 * Carries a mobile number and an optional card ID as JSON.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

data class CardEntry(
    @SerializedName("MobileNo")
    val mobile: String

) { @SerializedName("CardID")
var cardID: String? = null

}
