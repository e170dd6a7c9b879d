/*
 * Maps one taxi job record from JSON through Gson, covering the trip, driver, fare, payment card
 * and ratings. Each @SerializedName key must match the incoming key exactly, case included, and
 * any absent key leaves its property null. The class is Serializable, so a filled instance can be
 * put in an Android Bundle or Intent, and its nested Cards object is Serializable too.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Booking : Serializable {
    @SerializedName("JobID")
    var jobID: String? = null
    @SerializedName("JobNo")
    var jobNo: String? = null
    @SerializedName("DriverId")
    var driverID: String? = null
    /**
     * Properties declared with val have no setter, so only reflection-based mapping such as Gson's
     * can fill them after construction.
     */
    @SerializedName("DriverName")
    val driverName: String? = null
    @SerializedName("DriverPhoneNo")
    val driverPhoneNo: String? = null
    @SerializedName("Jobstatus")
    var jobStatus: String? = null
    @SerializedName("PickLocation")
    var pickLocation: String? = null
    @SerializedName("LandMark")
    var landMark: String? = null
    @SerializedName("DropLocation")
    var dropLocation: String? = null
    @SerializedName("PickUpTime")
    var pickUpTime: String? = null
    @SerializedName("WhenToPickup")
    val whenToPickup: String? = null
    /**
     * Gson keys are case-sensitive, so "pickupmessage" here and "PickupMessage" further down are
     * two separate keys filling two separate properties.
     */
    @SerializedName("pickupmessage")
    val message: String? = null
    @SerializedName("DiscountAmt")
    var discountAmt: String? = null
    @SerializedName("Jobcreationtime")
    var jobCreationTime: String? = null
    @SerializedName("TaxiNo")
    var taxiNo: String? = null
    @SerializedName("DriverNumber")
    var driverNumber: String? = null
    @SerializedName("DriverMobileNo")
    val driverMobileNo: String? = null
    /**
     * Amounts arrive as strings; nothing here parses or checks them as numbers.
     */
    @SerializedName("Fare")
    var fare: String? = null

    @SerializedName("BookingFare")
    var bookingFare: String? = null

    @SerializedName("DistanceTravelled")
    var distanceTravelled: String? = null
    @SerializedName("WaitingFare")
    var waitingFare: String? = null
    @SerializedName("ReceiptNo")
    var receiptNo: String? = null
    @SerializedName("PickUpLatitude")
    var pickUpLatitude: String? = null
    @SerializedName("PickUpLongitude")
    var pickUpLongitude: String? = null
    @SerializedName("DropLatitude")
    var dropLatitude: String? = null
    @SerializedName("DropLongitude")
    var dropLongitude: String? = null
    @SerializedName("FrID")
    var frID: String? = null
    /**
     * This is separate from "TaxiType" further down, because the key case must match exactly.
     */
    @SerializedName("Taxitype")
    val currentTaxiType: String? = null
    @SerializedName("PaymentCard")
    val paymentCard: Cards? = null
    /**
     * This is a nullable Int, so a missing key gives null rather than 0.
     */
    @SerializedName("PaymentMode")
    val paymentMode: Int? = null
    @SerializedName("CardID")
    val cardID: String? = null
    @SerializedName("BankName")
    val bankName: String? = null
    @SerializedName("CardBrand")
    val cardBrand: String? = null
    @SerializedName("Last4Digits")
    val last4Digits: String? = null
    @SerializedName("First4Digits")
    val first4Digits: String? = null
    @SerializedName("TotalFare")
    var totalFare: String? = null
    @SerializedName("TripNo")
    var tripNo: String? = null
    @SerializedName("DropOffTime")
    var dropOffTime: String? = null
    @SerializedName("TipAmount")
    var tipAmount: String? = null
    @SerializedName("ServiceRatings")
    val serviceRatings: String? = null
    @SerializedName("DriverRatings")
    val driverRatings: String? = null
    @SerializedName("PickupLon")
    val pickupLon: String? = null
    @SerializedName("PickupLat")
    val pickupLat: String? = null
    @SerializedName("TaxiType")
    val taxiType: String? = null
    @SerializedName("PickupMessage")
    val pickupMessage: String? = null
    var isExpanded: Boolean = false
}
