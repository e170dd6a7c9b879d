/*
 * Holds a question entry from JSON, with its intro and points as text.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Faq : Serializable {
    @SerializedName("Intro")
    val intro: String? = null

    @SerializedName("Points")
    val points: String? = null

    @SerializedName("Question")
    val question: String? = null

    /**
     * This field has no SerializedName, starts false and is the only var.
     */
    var expanded:Boolean = false
}
