/*
 * Stores the app's user session, booking state, map view and UI flags in Android SharedPreferences
 * through one shared instance. Most values live in SharedPreferenceUtils.userSharedPreferences,
 * which clearLogIn wipes as a whole. First-launch, saved-card, expanded-booking and payment-guide
 * flags live in appSharedPreferences and survive logout, and terms agreement lives in the
 * Context's default preferences. Writes through a missing store silently do nothing, but most
 * getters use !! and throw if that store is not yet set. Points go in as ArcGIS JSON, and hotels
 * and bookings as Gson JSON.
 */
package symevan.abudhabi.taxi.managers

import android.content.Context
import androidx.preference.PreferenceManager
import com.esri.arcgisruntime.geometry.Point
import com.google.gson.Gson
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.Hotel
import symevan.abudhabi.taxi.utils.SharedPreferenceUtils

/**
 * The constructor is private, so the companion's single eager instance is the only one.
 */
class SharedPreferenceManager private constructor() {

    /**
     * Saving a number also marks the user logged in, so a number in the store means a session has
     * started.
     */
    fun saveMobileNo(mobileNO: String) {
        // commit writes synchronously, unlike most setters here, so the number is on disk before
        // the login flag is written.
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(MOBILE_NO, mobileNO)?.commit()
        setUserLogIn()
    }

    fun getMobileNo(): String {
        return SharedPreferenceUtils.userSharedPreferences?.getString(MOBILE_NO, "")!!
    }

    /**
     * The JVM name is changed because this getter would otherwise compile to getMobileNo() and
     * clash with the method above; isUserLoggedIn, isHotelCustomer, jobId and saveCard are renamed
     * for the same reason.
     */
    @get:JvmName("mobileNoValue")
    val mobileNo: String
        get() = getMobileNo()

    fun setUserLogIn() {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putBoolean(USER_LOGGED_IN, true)?.commit()
    }

    /**
     * Reads false until setUserLogIn runs, and again after clearLogIn.
     */
    @get:JvmName("userLoggedIn")
    val isUserLoggedIn: Boolean
        get() = SharedPreferenceUtils.userSharedPreferences?.getBoolean(USER_LOGGED_IN, false)!!

    fun isUserLoggedIn() = isUserLoggedIn

    fun setAsHotelCustomer() {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putBoolean(HOTEL_CUSTOMER, true)?.apply()
    }

    fun isHotelCustomer(): Boolean {
        return SharedPreferenceUtils.userSharedPreferences?.getBoolean(HOTEL_CUSTOMER, false)!!
    }

    @get:JvmName("hotelCustomer")
    val isHotelCustomer: Boolean
        get() = isHotelCustomer()

    fun setUserProperty() {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putBoolean(USER_PROPERTY, true)?.apply()
    }

    fun isUserPropertySetAlready(): Boolean {
        return SharedPreferenceUtils.userSharedPreferences?.getBoolean(USER_PROPERTY, false)!!
    }

    @get:JvmName("jobIdValue")
    val jobId: String
        get() = SharedPreferenceUtils.userSharedPreferences?.getString(JOB_ID, "")!!

    fun getJobId() = jobId

    fun saveJobId(uid: String?) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(JOB_ID, uid)?.apply()
    }

    val userEmail: String
        get() = SharedPreferenceUtils.userSharedPreferences?.getString(EMAIL, "")!!

    fun saveUserEmail(email: String?) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(EMAIL, email)?.apply()
    }

    fun getUserName(): String? {
        return SharedPreferenceUtils.userSharedPreferences?.getString(USER_NAME, "")
    }

    fun saveUserName(name: String?) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(USER_NAME, name)?.apply()
    }

    fun getCompletedTrips(): Int {
        return SharedPreferenceUtils.userSharedPreferences?.getInt(TRIP_COMPLETED, 0)!!
    }

    /**
     * Overwrites the stored count rather than adding to it, so callers pass the new total.
     */
    fun setTripCompleted(trip: Int) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putInt(TRIP_COMPLETED, trip)?.apply()
    }

    fun saveSourcePoint(point: Point) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(SOURCE_POINT, point.toJson())?.apply()
    }

    fun saveCenter(point: Point) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(CENTER_POINT, point.toJson())?.apply()
    }

    fun saveZoomLevel(scale: Double) {
        // The scale is stored as a Float, so a Double read back by getZoomLevel may differ
        // slightly in its low digits.
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putFloat(ZOOM_LEVEL, scale.toFloat())?.apply()
    }

    /**
     * Returns null when no center has been saved, so callers can fall back to a default view.
     */
    fun getCenterPoint(): Point? {
        var point: Point? = null
        if (SharedPreferenceUtils.userSharedPreferences?.getString(CENTER_POINT, null) != null) {
            val json = SharedPreferenceUtils.userSharedPreferences?.getString(CENTER_POINT, null)
            point = Point.fromJson(json) as Point
        }
        return point
    }

    /**
     * Unlike getCenterPoint, this has no check for a missing key, so read it only after
     * saveSourcePoint.
     */
    val sourcePoint: Point
        get() = Point.fromJson(
            SharedPreferenceUtils.userSharedPreferences?.getString(
                SOURCE_POINT, ""
            )
        ) as Point

    /**
     * Gives 0.0 when nothing was saved and null when the user store is missing.
     */
    fun getZoomLevel(): Double? = SharedPreferenceUtils.userSharedPreferences
        ?.getFloat(ZOOM_LEVEL, 0f)
        ?.toDouble()

    /**
     * Kept in the default preferences rather than the user store, so clearLogIn does not reset
     * agreement.
     */
    fun setTermsAgreed(context: Context, agree: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
            ACCEPT_CONDITIONS,
            agree
        ).apply()
    }

    fun isAgreedConditions(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            ACCEPT_CONDITIONS,
            false
        )
    }

    fun saveHotelDetails(hotel: Hotel?) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(HOTEL, Gson().toJson(hotel))
            ?.apply()
    }

    val hotelDetails: Hotel
        get() {
            val gson = Gson()
            return gson.fromJson(
                SharedPreferenceUtils.userSharedPreferences?.getString(HOTEL, ""),
                Hotel::class.java
            )
        }

    /**
     * Reads back as 0 through jobStatusStartTime until a start time is saved.
     */
    fun saveJobStatusStartTime(startTime: Long) {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.putLong(START_TIME, startTime)?.apply()
    }

    val jobStatusStartTime: Long
        get() = SharedPreferenceUtils.userSharedPreferences?.getLong(START_TIME, 0)!!

    fun clearJobId() {
        SharedPreferenceUtils.userSharedPreferences?.edit()?.remove(JOB_ID)?.apply()
    }

    /**
     * Clears the in-memory favourites before wiping the user store, so neither keeps the old
     * user's data. commit makes the wipe finish before this returns. App-store and default-store
     * values are kept.
     */
    fun clearLogIn() {
        FavouriteManager.getInstance().favourites.clear()
        SharedPreferenceUtils.userSharedPreferences?.edit()?.clear()?.commit()
    }

    fun setFirstTimeLaunch(isFirstLaunch: Boolean) {
        SharedPreferenceUtils.appSharedPreferences?.edit()
            ?.putBoolean(FIRST_LAUNCH, isFirstLaunch)
            ?.apply()
    }

    fun setSaveCard(save: Boolean) {
        SharedPreferenceUtils.appSharedPreferences?.edit()
            ?.putBoolean(SAVE_CARD, save)
            ?.apply()
    }

    fun getSaveCard(): Boolean {
        return SharedPreferenceUtils.appSharedPreferences?.getBoolean(
            SAVE_CARD,
            false
        )!!
    }

    @get:JvmName("saveCardValue")
    val saveCard: Boolean
        get() = getSaveCard()

    /**
     * Lives in the app store, so the expanded booking stays after logout.
     */
    var expandedItem: Booking?
        get() {
            val gson = Gson()
            return gson.fromJson(
                SharedPreferenceUtils.appSharedPreferences?.getString(
                    EXPANDED_BOOKING,
                    ""
                ), Booking::class.java
            )
        }
        set(booking) {
            SharedPreferenceUtils.appSharedPreferences?.edit()
                ?.putString(EXPANDED_BOOKING, Gson().toJson(booking))
                ?.apply()
        }

    /**
     * Defaults to true, so a fresh install counts as a first launch until
     * setFirstTimeLaunch(false) is called.
     */
    val isFirstLaunch: Boolean
        get() = SharedPreferenceUtils.appSharedPreferences?.getBoolean(
            FIRST_LAUNCH,
            true
        )!!

    /**
     * Defaults to true, so the payment guide shows until it is set to false.
     */
    var isPaymentGuide: Boolean
        get() = SharedPreferenceUtils.appSharedPreferences?.getBoolean(PAYMENT_GUIDE, true)!!
        set(guide) {
            SharedPreferenceUtils.appSharedPreferences?.edit()
                ?.putBoolean(PAYMENT_GUIDE, guide)
                ?.apply()
        }

    /**
     * Last version the review was asked for; "0" when never asked, or after clearLogIn.
     */
    var lastReviewVersion: String
        get() = SharedPreferenceUtils.userSharedPreferences?.getString(LAST_REVIEW, "0")!!
        set(versionName) {
            SharedPreferenceUtils.userSharedPreferences?.edit()?.putString(LAST_REVIEW, versionName)
                ?.apply()
        }

    /**
     * Adds to a copy of the stored set, since the set from getStringSet should not be changed in
     * place. Saving a note that is already there leaves one copy, and nothing is written when the
     * user store is missing.
     */
    fun saveNotes(note: String) {
        val existingNotes: MutableSet<String>? = loadNotes()?.toMutableSet()
        existingNotes?.add(note)

        SharedPreferenceUtils.userSharedPreferences?.edit()?.putStringSet(NOTES, existingNotes)
            ?.apply()
    }

    /**
     * Returns an empty set when no notes have been saved.
     */
    fun loadNotes(): Set<String>? {
        return SharedPreferenceUtils.userSharedPreferences?.getStringSet(NOTES, mutableSetOf())
    }

    /**
     * The key strings are what is stored on disk, so renaming one leaves values saved under the
     * old key unreadable.
     */
    companion object {
        private const val MOBILE_NO = "mobile_no"
        private const val JOB_ID = "job_id"
        private const val USER_LOGGED_IN = "USER_LOG_IN"
        private const val HOTEL_CUSTOMER = "HOTEL_CUSTOMER"
        private const val EMAIL = "EMAIL"
        private const val TRIP_COMPLETED = "trip_complete"
        private const val USER_NAME = "USER_NAME"
        private const val USER_PROPERTY = "USER_PROPERTY"
        private const val SOURCE_POINT = "source_point"
        private const val CENTER_POINT = "center_point"
        private const val ZOOM_LEVEL = "zoom_level"
        private const val HOTEL = "HOTEL_DETAILS"
        private const val START_TIME = "job_start_time"
        private const val FIRST_LAUNCH = "FIRST_LAUNCH"
        private const val EXPANDED_BOOKING = "EXPANDED_BOOKING"
        private const val ACCEPT_CONDITIONS = "agree_conditions"
        private const val LAST_REVIEW = "LAST_REVIEW"
        private const val PAYMENT_GUIDE = "PAYMENT_GUIDE"
        private const val SAVE_CARD = "save_card"
        private const val NOTES = "notes"

        /**
         * JvmField exposes the instance as a static field for Java callers; getInstance returns
         * the same object.
         */
        @JvmField
        val instance = SharedPreferenceManager()
        fun getInstance(): SharedPreferenceManager {
            return instance
        }
    }
}
