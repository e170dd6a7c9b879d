/*
 * Gson model of one taxi as the server reports it. Lat, Lon and Orientation stay strings, so
 * callers must parse them before any numeric use, while Taxitype arrives as an Int code.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaxiList : Serializable {

    @SerializedName("Lat")
    internal var lat: String? = null

    @SerializedName("Lon")
    internal var lon: String? = null

    @SerializedName("DriverId")
    internal var driverId: String? = null

    @SerializedName("TaxiNo")
    internal var taxiNo: String? = null

    @SerializedName("Taxitype")
    internal var taxitype: Int? = null

    @SerializedName("Orientation")
    internal var orientation: String? = null

}
