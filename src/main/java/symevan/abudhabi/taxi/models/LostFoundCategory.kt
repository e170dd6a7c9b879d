/*
 * Pairs a lost-and-found item id with its name, and both are nullable.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LostFoundCategory : Serializable {
    @SerializedName("ItemId")
    val itemId: Int? = null

    @SerializedName("ItemName")
    val itemName: String? = null

}
