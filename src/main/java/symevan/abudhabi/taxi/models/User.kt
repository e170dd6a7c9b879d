/*
 * Gson profile model whose read-only fields are set only by deserialization, and any key absent
 * from the JSON leaves its field null.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class User : Serializable {

    @SerializedName("Name")
    val name: String? = null

    @SerializedName("Email")
    val email: String? = null

    @SerializedName("Gender")
    val gender: String? = null

    @SerializedName("Language")
    val language: String? = null

    @SerializedName("SecondaryMobile")
    val secondaryMobile: String? = null

}
