/*
 * Holds remote app settings that are mapped from JSON by property name: timings, URLs, taxi types,
 * tariffs, and cancel and status lists. Every var except tariff has a private setter, so outside
 * code can only read it, and only deserialization or code in this class writes it.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class Config : Serializable {

    var bufferDistanceNearCurrentLocationInMeters: Int? = null
        private set

    var durationForDispatchServiceCheckingInSeconds: Int? = null
        private set

    var durationForPollingTaxiLocationInSeconds: Int? = null
        private set

    var jobLastingTimeInSeconds: Int? = null
        private set

    /**
     * This is the only property that other code can assign.
     */
    var tariff: List<Tariff>? = null

    var baseUrl: String? = null
        private set
    var baseUrlNew: String? = null
        private set

    var customerServiceCenterNumber: String? = null
        private set

    var routeUrl: String? = null
        private set

    var queryUrl: String? = null
        private set
    var queryUrlNew: String? = null
        private set

    /**
     * The generated getter is renamed on the JVM so it does not clash with the explicit
     * getAppVersionNoAndroid() function below. Java therefore sees both appVersionNoAndroidValue()
     * and getAppVersionNoAndroid().
     */
    @get:JvmName("appVersionNoAndroidValue")
    var appVersionNoAndroid: String? = null
        private set

    fun getAppVersionNoAndroid() = appVersionNoAndroid

    /**
     * These default to empty strings rather than null. Each getter reads the backing field, so a
     * value written by reflection replaces the default.
     */
    val onwaniGeocodeEn = ""
        get() = field
    val onwaniGeocodeAr = ""
        get() = field
    val onwaniReverseGeocodeEn = ""
        get() = field
    val onwaniReverseGeocodeAr = ""
        get() = field

    var driverImageUrl: String? = null
        private set
    /**
     * This uses the same getter renaming as appVersionNoAndroid, here for getDriverImageUrlNew().
     */
    @get:JvmName("driverImageUrlNewValue")
    var driverImageUrlNew: String? = null
        private set

    fun getDriverImageUrlNew() = driverImageUrlNew

    var taxiTypes: List<TaxiType>? = null
        private set

    var cancellationReasons: List<CancelReason>? = null
        private set

    var satelliteMap: String? = null
        private set

    var defaultMapEn: String? = null
        private set

    var defaultMapAr: String? = null
        private set

    var aboutUsEnUrl: String? = null
        private set

    var aboutUsArUrl: String? = null
        private set

    var youtubeUrl: String? = null
        private set

    var instagramUrl: String? = null
        private set

    var twitterUrl: String? = null
        private set

    var facebookUrl: String? = null
        private set

    var topRightLogoUrl: String? = null
        private set

    var complaint_statuses: List<StatusDescription>? = null
        private set

    var lost_found_statuses: List<StatusDescription>? = null
        private set

    var unsatisfactionReasons: List<CancelReason>? = null
        private set

    var hotelCancelCodes: List<String>? = null
        private set
    var spatialReference: String? = null
        private set

}
