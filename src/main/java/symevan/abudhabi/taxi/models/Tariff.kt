/*
 * Gson model that pairs a tariff type string with its fare details, and both stay null when
 * absent.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Tariff : Serializable {

    @SerializedName("type")
    val type: String? = null

    @SerializedName("details")
    val details: TariffDetails? = null

}
