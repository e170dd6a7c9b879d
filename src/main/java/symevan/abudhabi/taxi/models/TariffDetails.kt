/*
 * Gson model of a tariff's fare components. Each field is nullable and stays null when its key is
 * missing from the JSON.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TariffDetails : Serializable {

    @SerializedName("booking_fee")
    internal var bookingFee: Int? = null
    @SerializedName("flagfall")
    internal var flagfall: Double? = null
    @SerializedName("per_km")
    internal var perKm: Double? = null
    @SerializedName("per_min_waiting")
    internal var perMinWaiting: Double? = null
    @SerializedName("minimum_fare")
    internal var minimumFare: Int? = null

    /**
     * Airport flagfalls are split by vehicle size and held as Int, unlike the base flagfall above,
     * which is a Double.
     */
    @SerializedName("flagfall_airport_small_vehicle")
    internal var flagfallAirportSmallVehicle: Int? = null
    @SerializedName("flagfall_airpoirt_large_vehicle")
    internal var flagfallAirportLargeVehicle: Int? = null

}
