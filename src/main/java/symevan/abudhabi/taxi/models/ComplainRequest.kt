/*
 * Wraps one Base64-encoded complaint image with its image number and entry user for JSON. The
 * constructor arguments are non-null, though the properties accept null afterwards.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ComplainRequest(
    complaintID: String,
    imageNo: Int,
    entryBy: String,
    base64Data: String
) : Serializable {
    @SerializedName("ComplaintID")
    var complaintID: String? = complaintID
    @SerializedName("ImageNo")
    var imageNo: Int? = imageNo
    @SerializedName("EntryBy")
    var entryBy: String? = entryBy
    @SerializedName("Base64Data")
    var base64Data: String? = base64Data
}
