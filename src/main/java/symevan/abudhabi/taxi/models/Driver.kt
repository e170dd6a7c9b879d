/*
 * Holds a driver as Gson maps it from JSON. Every field is internal and mutable, so code in the
 * same module may change it after parsing.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Driver : Serializable {
    @SerializedName("DriverId")
    internal var driverId: Int? = null

    @SerializedName("ImageName")
    internal var imageName: String? = null

    @SerializedName("MobileNo")
    internal var mobileNo: String? = null

    @SerializedName("Name")
    internal var name: String? = null

    /**
     * Rating and the permit dates below stay as raw strings, and no parsing happens here.
     */
    @SerializedName("Rating")
    internal var rating: String? = null

    @SerializedName("Franchise")
    internal var franchise: String? = null

    @SerializedName("Nationality")
    internal var nationality: String? = null

    @SerializedName("OperatingRegion")
    internal var operatingRegion: String? = null

    @SerializedName("PermitExpirydate")
    internal var permitExpirydate: String? = null

    @SerializedName("PermitIssueDate")
    internal var permitIssueDate: String? = null

    @SerializedName("PermitNo")
    internal var permitNo: Int? = null
}
