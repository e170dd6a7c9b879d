/*
 * Sends app usage events to Firebase Analytics. Public constants give callers event names and
 * parameter values, while private constants are parameter keys that only the helpers here fill in.
 * Most helpers take a new Bundle from the private bundle getter, which already carries the stored
 * mobile number. They add their own keys and hand the Bundle to logEvent(key, bundle), which
 * fetches the FirebaseAnalytics instance from the ContextManager context. No Bundle is kept
 * between calls, so one event's parameters never appear in another.
 */
package symevan.abudhabi.taxi.utils

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager

object EventTrackingUtils {
    /**
     * LANGUAGE, USER_EMAIL, USER_NAME and MOBILE_NUMBER have the same text as the Crashlytics keys
     * that FCMUtils writes as string literals, so the two sets must be changed together.
     */
    const val LANGUAGE = "Language"
    const val MOBILE_NUMBER = "mobile_number"
    const val USER_EMAIL = "user_email"
    const val USER_NAME = "user_name"
    /**
     * Private keys name parameters inside bundles built here, so callers choose values but never
     * keys.
     */
    private const val METHOD = "method"
    private const val CALL_TRANS_AD = "call_trans_ad"
    private const val VIEW_FAQ = "view_faq"
    private const val TARIFF_TYPE = "tariff_type"
    private const val VIEW_TARIFF = "view_tariff"
    private const val SOCIAL_TYPE = "social_type"
    private const val VIEW_SOCIAL = "view_social"
    private const val SCREEN = "screen"
    private const val MAP_TYPE = "map_type"
    private const val MAP_CHANGE = "map_change"
    private const val REVERSE_GEOCODE = "reverse_geocode"
    private const val GEOCODE = "geocode"
    private const val STATUS = "status"
    private const val CARD_ADDED = "card_added"
    private const val TYPE = "type"
    private const val SCAN_TO_PAY = "open_scan_to_pay"
    private const val TRIP_PAYMENT_COMPLETED = "trip_payment_completed"
    private const val BOOK_ADVANCE = "book_advance"
    private const val BOOK_TAXI = "book_taxi"
    /**
     * Public event names such as these are not referenced inside this object. They reach Firebase
     * only when a caller passes one in as an argument.
     */
    const val CALL_DRIVER = "call_driver"
    const val VIEW_DRIVER_PROFILE = "view_driver_profile"
    const val TAXI_ALLOCATED = "taxi_allocated"
    const val RATE_DRIVER_SERVICE = "rate_driver_services"
    const val CANCEL_ADVANCE = "cancel_advance"
    const val RESCHEDULE_ADVANCE = "reschedule_advance"
    const val CANCEL_TAXI = "cancel_taxi"
    const val GIVE_FEEDBACK = "give_feedback"
    private const val CANCEL_REASON = "cancel_reason"
    private const val FEEDBACK_TYPE = "feedback_type"
    const val SAVE_RECEIPT = "save_receipt"
    const val TRIP_COMPLETED = "trip_completed"
    const val VIEW_RIDES = "view_rides"
    const val VIEW_SAVED_CARDS = "view_saved_cards"
    /**
     * Lower-case constants read like parameter values. Nothing here checks that a value passed to
     * a helper is one of them.
     */
    const val new_card = "new_card"
    const val app = "app"
    const val login = "login"
    const val otp = "otp"
    const val checkStatus = "CheckStatus"
    const val success = "success"
    const val failure = "failed"
    const val saved_card = "saved_card"
    const val apple_pay = "apple_pay"
    const val samsung_pay = "samsung_pay"
    const val comment = "Comment"
    const val suggestion = "Suggestion"
    const val trackTaxi = "TrackTaxi"
    const val VIEW_RECEIPT = "view_receipt"
    const val contactUs = "contact_us"
    const val support = "support"
    const val facebook = "facebook"
    const val instagram = "instagram"
    const val youtube = "youtube"
    const val twitter = "twitter"
    const val REQUEST_REVIEW = "request_review"
    const val UPDATE_USER_PROFILE = "update_user_profile"
    const val VIEW_USER_PROFILE = "view_user_profile"
    const val VIEW_CONTACT_US = "view_contact_us"
    const val VIEW_APP_GUIDE = "view_app_guide"
    const val VIEW_ABOUT_US = "view_about_us"
    const val VIEW_RESPONSIBILITIES = "view_responsibilities"
    const val VIEW_SUPPORT = "view_support"
    const val VIEW_COMPLAINTS = "view_complaints"
    const val REGISTER_COMPLAINT = "register_complaint"
    const val REGISTER_LOST = "register_lost"
    const val VIEW_LOST_FOUND = "view_lost_found"
    const val CURRENT_LOCATION = "current_location"
    const val FAVORITE_ADDED = "favorite_add"
    const val FAVORITE_UPDATED = "favorite_update"
    const val FAVORITE_DELETED = "favorite_delete"
    const val fareCalculator = "fare_calculator"
    const val VIEW_FARE_CALCULATOR = "view_fare_calculator"
    const val main = "main"
    const val day = "day"
    const val night = "night"
    const val english = "English"
    const val arabic = "Arabic"
    const val shortcut = "shortcut"
    const val default = "default"
    private const val DESTINATION = "destination"
    private const val SOURCE = "source"
    private const val TAXI_TYPE = "taxi_type"
    const val VIEW_MAP_MODE = "view_map_mode"
    const val satellite = "satellite"
    const val openStreet = "open_street_map"


    /**
     * Sets the Language user property rather than logging an event, so it stays attached to later
     * events until it is set again.
     */
    fun setUserProperty(lang: String) {
        FirebaseAnalytics.getInstance(ContextManager.getInstance().context)
            .setUserProperty(LANGUAGE, lang)
    }

    /**
     * Builds its own Bundle with the number passed in, not the stored number from the bundle
     * getter, and sends the fixed event name sign_up.
     */
    fun setSignUpEvent(mobileNO: String) {
        val context = ContextManager.getInstance().context
        val bundle = Bundle()
        bundle.putString(MOBILE_NUMBER, mobileNO)
        FirebaseAnalytics.getInstance(context)
            .logEvent("sign_up", bundle)
    }

    /**
     * Same as setSignUpEvent but with the event name login.
     */
    fun setLoginEvent(mobileNO: String) {
        val context = ContextManager.getInstance().context
        val bundle = Bundle()
        bundle.putString(MOBILE_NUMBER, mobileNO)
        FirebaseAnalytics.getInstance(context)
            .logEvent("login", bundle)
    }

    /**
     * Calls Firebase directly instead of going through logEvent, but still takes its parameters
     * from the bundle getter, so only the stored mobile number is sent.
     */
    fun logSearchEvent() {
        FirebaseAnalytics.getInstance(ContextManager.getInstance().context)
            .logEvent("search", bundle)
    }

    /**
     * Logs an event whose only parameter is the stored mobile number.
     */
    fun logEvent(key: String) {
        logEvent(key, bundle)
    }

    /**
     * logEvent(key) and every helper after this one end here. FirebaseAnalytics.getInstance is
     * looked up on each call.
     */
    fun logEvent(key: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(ContextManager.getInstance().context)
            .logEvent(key, bundle)
    }

    /**
     * The local val shadows the bundle property, and reading that property builds a new Bundle.
     * For example, logAdvanceBooking("A", "B") sends book_advance with mobile_number, source=A and
     * taxi_type=B.
     */
    fun logAdvanceBooking(source: String, taxiType: String) {
        val bundle = bundle
        bundle.putString(SOURCE, source)
        bundle.putString(TAXI_TYPE, taxiType)
        logEvent(BOOK_ADVANCE, bundle)
    }

    /**
     * Like logAdvanceBooking, but also adds destination and sends book_taxi.
     */
    fun logBooking(source: String, destination: String, taxiType: String) {
        val bundle = bundle
        bundle.putString(SOURCE, source)
        bundle.putString(DESTINATION, destination)
        bundle.putString(TAXI_TYPE, taxiType)
        logEvent(BOOK_TAXI, bundle)
    }

    /**
     * Overload resolution on the second parameter's type separates this from logEvent(key,
     * bundle): a String here is stored under method and is not used as the bundle.
     */
    fun logEvent(key: String, method: String) {
        val bundle = bundle
        bundle.putString(METHOD, method)
        logEvent(key, bundle)
    }

    /**
     * The caller chooses the event name; only the cancel_reason key is fixed here.
     */
    fun logCancelTaxiEvent(key: String, cancelReason: String) {
        val bundle = bundle
        bundle.putString(CANCEL_REASON, cancelReason)
        logEvent(key, bundle)
    }

    fun logFeedback(key: String, feedback: String) {
        val bundle = bundle
        bundle.putString(FEEDBACK_TYPE, feedback)
        logEvent(key, bundle)
    }

    fun logFAQ(screen: String) {
        val bundle = bundle
        bundle.putString(SCREEN, screen)
        logEvent(VIEW_FAQ, bundle)
    }

    /**
     * Sends call_trans_ad tagged with the given screen, using the same key as logFAQ.
     */
    fun logCallSymeVan(screen: String) {
        val bundle = bundle
        bundle.putString(SCREEN, screen)
        logEvent(CALL_TRANS_AD, bundle)
    }

    fun logTariff(type: String) {
        val bundle = bundle
        bundle.putString(TARIFF_TYPE, type)
        logEvent(VIEW_TARIFF, bundle)
    }

    /**
     * Sends map_change with map_type and screen. logSocial below has the same shape but uses
     * social_type.
     */
    fun logMapMode(type: String, screen: String) {
        val bundle = bundle
        bundle.putString(MAP_TYPE, type)
        bundle.putString(SCREEN, screen)
        logEvent(MAP_CHANGE, bundle)
    }

    fun logSocial(type: String, screen: String) {
        val bundle = bundle
        bundle.putString(SOCIAL_TYPE, type)
        bundle.putString(SCREEN, screen)
        logEvent(VIEW_SOCIAL, bundle)
    }

    /**
     * This getter has no backing field, so each read builds a fresh Bundle seeded with
     * SharedPreferenceManager's mobileNo. If mobileNo is null, putString stores null under
     * mobile_number.
     */
    private val bundle: Bundle
        private get() {
            val bundle = Bundle()
            bundle.putString(MOBILE_NUMBER, SharedPreferenceManager.getInstance().mobileNo)
            return bundle
        }

    /**
     * Neither geocode helper adds keys, so both events carry only the stored mobile number.
     */
    fun logReverseGeocode() {
        logEvent(REVERSE_GEOCODE, bundle)
    }

    fun logSearchGeoCode() {
        logEvent(GEOCODE, bundle)
    }

    fun logCardAdded(status: String) {
        val bundle = bundle
        bundle.putString(STATUS, status)
        logEvent(CARD_ADDED, bundle)
    }

    fun logScanToPay(type: String) {
        val bundle = bundle
        bundle.putString(TYPE, type)
        logEvent(SCAN_TO_PAY, bundle)
    }

    /**
     * The type key is shared with logScanToPay, so the event name tells a payment type apart from
     * a scan type.
     */
    fun logPaymentCompleted(paymentType: String, status: String) {
        val bundle = bundle
        bundle.putString(TYPE, paymentType)
        bundle.putString(STATUS, status)
        logEvent(TRIP_PAYMENT_COMPLETED, bundle)
    }
}
