/*
 * Holds the body of a server reply as Gson fills it. Each field reads the JSON key in its
 * @SerializedName, or its own name where it has none. Every field is nullable and starts null, so
 * a key missing from a reply stays null. Nested objects and lists are mapped into the sibling
 * model classes in the same way.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Data : Serializable {
    @SerializedName("ETA")
    val arrivalTime: String? = null

    @SerializedName("CustomerEmail")
    val customerEmail: String? = null

    val email: String? = null
    val language: String? = null
    val gender: String? = null
    val user: User? = null

    @SerializedName("customertype")
    val customerType: String? = null

    val message: String? = null

    @SerializedName("Direction")
    val direction: String? = null

    @SerializedName("DriverId")
    val driverId: String? = null

    /**
     * whatsAppNo below has no backing field, so it always returns this value and Gson neither
     * reads nor writes it.
     */
    @SerializedName("DriverMobileNo")
    val driverMobileNo: String? = null

    /**
     * The driver's number, also reached on WhatsApp.
     */
    val whatsAppNo: String?
        get() = driverMobileNo

    @SerializedName("DriverName")
    val driverName: String? = null

    @SerializedName("Hotel")
    val hotel: Hotel? = null

    @SerializedName("JobNo")
    val jobNo: String? = null

    /**
     * Coordinates arrive here as JSON numbers, whereas OfficeLocation keeps them as strings.
     */
    @SerializedName("Lat")
    val lat: Double? = null

    @SerializedName("Lon")
    val lon: Double? = null

    @SerializedName("MerchantEmail")
    val merchantEmail: String? = null

    @SerializedName("MerchantSecret")
    val merchantSecret: String? = null

    @SerializedName("officelocatons")
    val officeLocations: List<OfficeLocation>? = null

    @SerializedName("PayTabsStatus")
    val payTabsStatus: Int? = null

    val status: Int? = null

    @SerializedName("Suggestion_Id")
    val suggestionId: String? = null

    @SerializedName("TaxiList")
    val taxiList: List<TaxiList>? = null

    @SerializedName("TaxiNo")
    val taxiNo: String? = null

    @SerializedName("TaxiType")
    val taxiType: String? = null

    val driver: Driver? = null

    @SerializedName("trip_info")
    val tripInfo: TripInfo? = null

    @SerializedName("UID")
    val uid: String? = null

    val faqs: List<Faq>? = null

    val responsibilities: List<Responsibilities>? = null

    val complaintId: String? = null
    val complaints: List<Complaint>? = null

    val favorites: List<Favourite>? = null

    /**
     * bookings and bookinglist read two different keys, and neither value is copied into the
     * other.
     */
    val bookings: List<Booking>? = null
    val bookinglist: List<Booking>? = null

    val categories: List<LostFoundCategory>? = null

    /**
     * The getter is renamed on the JVM so that it does not clash with getCards below; both return
     * the same list.
     */
    @get:JvmName("cardsValue")
    val cards: List<Cards>? = null

    fun getCards() = cards

}
