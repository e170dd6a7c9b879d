/*
 * Holds a section, title and points entry from JSON, and expanded starts false.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Responsibilities : Serializable {
    @SerializedName("Points")
    val points: String? = null

    @SerializedName("Section")
    val section: String? = null

    @SerializedName("Title")
    val title: String? = null

    var expanded:Boolean = false
}
