/*
 * Gson model that combines trip facts (driver, taxi, distance, time, position) with the merchant
 * and customer settings used for a PayTabs card payment. Every stored field is mutable and
 * nullable. The tip arrives as a string, while the fare is a Double.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TripInfo : Serializable {

    @SerializedName("UniqueQRID")
    var uniqueQRID: String? = null

    @SerializedName("MobileNo")
    var mobileNo: String? = null

    @SerializedName("TipAmount")
    var tipAmount: String? = null

    @SerializedName("OrderID")
    var orderID: String? = null

    @SerializedName("DriverId")
    var driverId: String? = null

    @SerializedName("DriverName")
    var driverName: String? = null

    @SerializedName("TimeTravelled")
    var timeTravelled: Int? = null

    /**
     * amountWithTip is derived from this value. With amount 20.0 and tipAmount "5" it gives 25.0.
     * A null or non-numeric tip adds 0.0, and a null amount makes the total null whatever the tip
     * is.
     */
    @SerializedName("Amount")
    var amount: Double? = null

    /**
     * The amount PayTabs charges: the fare plus the tip entered, if any.
     */
    val amountWithTip: Double?
        get() = amount?.plus(tipAmount?.toDoubleOrNull() ?: 0.0)

    @SerializedName("DistanceTravelled")
    var distanceTravelled: Double? = null

    @SerializedName("Lat")
    var lat: String? = null

    @SerializedName("Lon")
    var lon: String? = null

    @SerializedName("TaxiType")
    var taxiType: String? = null

    @SerializedName("Franchise")
    var franchise: String? = null

    @SerializedName("TaxiNo")
    var taxiNo: String? = null

    @SerializedName("MerchantEmail")
    var merchantEmail: String? = null

    @SerializedName("MerchantSecret")
    var merchantSecret: String? = null

    @SerializedName("MerchantSamsungPayIdentifier")
    var merchantSamsungPayIdentifier: String? = null

    @SerializedName("MerchantName")
    var merchantName: String? = null
    @SerializedName("CustomerEmail")
    var customerEmail: String? = null
}
