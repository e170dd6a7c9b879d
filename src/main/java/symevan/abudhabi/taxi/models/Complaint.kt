/*
 * Holds one complaint record from JSON. The keys mix casing ("complaintdate", "Taxino",
 * "statusId") and must match the incoming keys exactly. complaintNo is an Int, while statusId
 * stays a string.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Complaint : Serializable{

    @SerializedName("ComplaintNo")
    var complaintNo: Int? = null

    @SerializedName("PermitNo")
    var permitNo: String? = null

    @SerializedName("complaintdate")
    var complaintdate: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("statusId")
    var statusId: String? = null

    @SerializedName("complaintDetails")
    var complaintDetails: String? = null

    @SerializedName("Taxino")
    var taxino: String? = null
}
