/*
 * Holds an office as Gson maps it from JSON: its contact details, address, operator type and
 * position, all nullable.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OfficeLocation : Serializable {
    @SerializedName("Address")
    val address: String? = null

    @SerializedName("CompanyName")
    val companyName: String? = null

    @SerializedName("CreatedBy")
    val createdBy: String? = null

    @SerializedName("Createdon")
    val createdon: String? = null

    @SerializedName("CustomerServiceMail")
    val customerServiceMail: String? = null

    @SerializedName("Faxno")
    val faxno: String? = null

    @SerializedName("ID")
    val id: Int? = null

    /**
     * Lat and Lon are strings here, so callers must parse them and handle null or non-numeric
     * text.
     */
    @SerializedName("Lat")
    val lat: String? = null

    @SerializedName("Lon")
    val lon: String? = null

    @SerializedName("OperatorType")
    val operatorType: Int? = null

    @SerializedName("Phoneno")
    val phoneno: String? = null

    @SerializedName("Website")
    val website: String? = null
}
