/*
 * Wraps the app's backend and geocoding requests behind one shared instance. Each method builds a
 * Retrofit call from NetworkApi's REST client, with a URL from ServerUrls or the config, then
 * enqueues it and returns it; the result is null when no client is available. Calls that reply
 * with a SymeVanResponse go through getNetworkCallback. It sends success to the listener's
 * onSuccess and failures to onFailure, and it sends an authentication-error reply to
 * callAuthentication, which authenticates with the fixed credentials and replays a clone of the
 * original call. The user's mobile number is read from shared preferences on every request through
 * mobileNo, and the current locale picks Arabic or English URLs, language codes and messages. The
 * two image uploads skip Retrofit and post JSON through the plain HTTP client.
 */
package symevan.abudhabi.taxi.managers

import android.os.Build
import android.widget.Toast

import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call

import symevan.abudhabi.taxi.BaseApplication
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.NetworkChangeInterface
import symevan.abudhabi.taxi.models.CardEntry
import symevan.abudhabi.taxi.models.ComplainRequest
import symevan.abudhabi.taxi.models.ImageResponse
import symevan.abudhabi.taxi.models.OnwaniResponse
import symevan.abudhabi.taxi.models.SavedCard
import symevan.abudhabi.taxi.models.ServerUrls
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.CustomCallback
import symevan.abudhabi.taxi.networks.HttpCallback
import symevan.abudhabi.taxi.networks.NetworkApi
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.LogUtils

@Suppress("DEPRECATION")
class NetworkManager {

    /**
     * userName and password are the credentials authenticate sends; the re-authentication replay
     * in callAuthentication depends on this pair.
     */
    private val userName = "admin"
    private val password = "PASSWORD_PLACEHOLDER"
    private val passwordProduction = "PRODUCTION_PASSWORD_PLACEHOLDER"

    private val phase = "TDSMobileTest"
    private val phaseProduction = "TMSMobileapps"
    /**
     * Sent as appType on booking, suggestion and complaint requests, and as appId on lost-item
     * registration.
     */
    private val deviceType = 2

    // Prevent class from being instantiated
    private constructor()

    companion object {
        @JvmField
        val instance = NetworkManager()

        fun getInstance() = instance
    }

    /**
     * Forward geocoding of a free-text query. The Arabic or English endpoint comes from the app
     * locale. The reply goes through CustomCallback straight to networkCallback, with none of the
     * authentication retry used by the backend calls. If getRestClient returns null, nothing is
     * enqueued and null is returned.
     */
    fun searchOnwani(searchQuery : String, networkCallback : NetworkCallback<ArrayList<OnwaniResponse>>) : Call<ArrayList<OnwaniResponse>>? {
        val call = if(LocaleManager.isArabic(BaseApplication.applicationContext()))
            NetworkApi.getRestClient()?.searchOnwani(url = ConfigManager.getInstance().config.onwaniGeocodeAr,
                    locationName = searchQuery)
        else
            NetworkApi.getRestClient()?.searchOnwani(url = ConfigManager.getInstance().config.onwaniGeocodeEn,
                    locationName = searchQuery)
        // Enqueue is asynchronous, so the result arrives later on the callback; the returned call
        // lets the caller hold or cancel the request.
        call?.enqueue(CustomCallback(networkCallback))
        return call
    }

    /**
     * Reverse geocoding picks its endpoint from the locale in the same way as searchOnwani and
     * hands an OnwaniResponse to networkCallback without an authentication retry.
     */
    fun reverseGeocodeOnwani(latitude : Double, longitude : Double ,networkCallback : NetworkCallback<OnwaniResponse>) : Call<OnwaniResponse>? {
        val call = if(LocaleManager.isArabic(BaseApplication.applicationContext()))
            NetworkApi.getRestClient()?.reverseGeocodeOnwani(url = ConfigManager.getInstance().config.onwaniReverseGeocodeAr,
                    lat = latitude, lon = longitude)
        else
            NetworkApi.getRestClient()?.reverseGeocodeOnwani(url = ConfigManager.getInstance().config.onwaniReverseGeocodeEn,
                    lat = latitude, lon = longitude)
        call?.enqueue(CustomCallback(networkCallback))
        return call
    }

    // calls the authentication service
    private fun authenticate(networkCallback : NetworkCallback<SymeVanResponse>) : Call<SymeVanResponse>?{
        // Only callAuthentication uses this. Its reply goes through a plain CustomCallback rather
        // than getNetworkCallback, so an authentication error here does not start another
        // authentication round.
        val call =  NetworkApi.getRestClient()?.authenticate(url = ServerUrls.authenticate, username = userName, password = password)
        call?.enqueue(CustomCallback(networkCallback))
        return call
    }

    // calls the login service
    fun login(mobile : String
    , networkCallbackListener : NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The model is brand and model joined by a space. The os field joins release and SDK
        // level: a release of 13 on SDK 33 gives "13 (API LEVEL 33)". The source is always
        // "Android".
        val call = NetworkApi.getRestClient()?.login(url = ServerUrls.login,
                mobile = mobile,
                model = Build.BRAND + " " + Build.MODEL,
                os = Build.VERSION.RELEASE + " (API LEVEL ${Build.VERSION.SDK_INT})",
                source = "Android")
        // The call itself is handed to getNetworkCallback so that, after an authentication error,
        // callAuthentication can clone and replay this same request.
        call?.enqueue(CustomCallback(getNetworkCallback(call, networkCallbackListener)))
        return call
    }

    // calls the verify Otp service
    fun validateOTP(mobile: String,
                    otpValue : String,
                    networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Sends the mobile number passed in by the caller, not the stored mobileNo property.
        val call =  NetworkApi.getRestClient()?.validateOTP(url = ServerUrls.validateOtp,
                mobile = mobile,
                otp = otpValue)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the userProfile Service
    fun retrieveUserProfile(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // mobileNo is read from preferences at the moment of the call, so the profile fetched
        // belongs to whichever number is stored then.
        val call = NetworkApi.getRestClient()?.getUserProfile(url = ServerUrls.userProfile,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the updateUserProfile service
    fun updateUserProfile(networkCallbackListener: NetworkCallbackListener?, name: String, gender : Int,
                          secMobileNo : String, email : String, lang: String) : Call<SymeVanResponse>?{
        // Sends the stored mobileNo together with the new profile values; the language string is
        // passed through exactly as given.
        val call = NetworkApi.getRestClient()?.updateUserProfile(url = ServerUrls.updateUser,
                        mobile = mobileNo, name = name, gender = gender, secMobile = secMobileNo,
                        email =  email, prefLang = lang)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the registerUser Service
    fun registerUser(networkCallbackListener: NetworkCallbackListener?, name: String, gender: Int,
                     mobileNo: String, secMobileNo: String, email: String)  : Call<SymeVanResponse>?{
        // The mobileNo parameter shadows the mobileNo property, so registration sends the argument
        // and not the number stored in preferences. The preferred language is not a parameter; it
        // is taken from LocaleManager for the current context.
        val call = NetworkApi.getRestClient()?.registerUser(url = ServerUrls.registerUser,
                        name = name,
                gender = gender,
                prefLang = "${LocaleManager.getLanguage(ContextManager.getInstance().context)}",
                mobile = mobileNo,
                secMobile = secMobileNo,
                email = email)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getPreviousBookings Service
    fun getPreviousBookings(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        val call = NetworkApi.getRestClient()?.getHistory(url = ServerUrls.getHistory,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getCurrentBookings Service
    fun getCurrentBookings(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        val call = NetworkApi.getRestClient()?.getCurrent(url = ServerUrls.getCurrent,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getFAQs Service
    fun getFAQs(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Language code: 1 when the locale is Arabic, otherwise 2; English or any other locale
        // sends 2.
        val language = if(LocaleManager.isArabic(ContextManager.getInstance().context)) 1 else 2
        val call = NetworkApi.getRestClient()?.getFAQs(url = ServerUrls.getFAQs,
                language = language)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getDutiesResponsibilities Service
    fun getResponsibilities(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Uses the same 1 for Arabic, 2 otherwise code as getFAQs.
        val language = if(LocaleManager.isArabic(ContextManager.getInstance().context)) 1 else 2
        val call = NetworkApi.getRestClient()?.getDutiesResponsibilities(url = ServerUrls.getResponsibilities,
                language = language)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the retrieveAdvanceBookings Service
    fun getAdvanceBookings(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        val call = NetworkApi.getRestClient()?.retrieveAdvanceBookings(url = ServerUrls.retrieveAdvance,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the rescheduleBooking Service
    fun rescheduleBooking(jobNo: String, changedTime: Long, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // changedTime is forwarded unchanged as a Long; no conversion is done here.
        val call = NetworkApi.getRestClient()?.rescheduleBooking(url = ServerUrls.rescheduleBooking,
                jobNo = jobNo,
                changedTime = changedTime)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the cancelAdvanceBooking Service
    fun cancelAdvanceBooking(jobNo: String, cancelStatus : Int, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // cancelStatus is sent as stCancel unchanged.
        val call = NetworkApi.getRestClient()?.cancelAdvanceBooking(url = ServerUrls.cancelAdvance,
                jobNo = jobNo,
                stCancel = cancelStatus)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the rateBooking Service
    // serviceRating, driverRating, likeStatus = 1, emoticonStatus, comments
    fun rateBooking(jobID: String, service: Int, driver: Int, reaction: Int, unSatisfaction : Int, comment: String,
                    networkCallbackListener: NetworkCallbackListener?)  : Call<SymeVanResponse>?{
        // When reaction is 1, no emotType is sent. For any other reaction, for example 0,
        // unSatisfaction is also sent as emotType.
        val call = if(reaction == 1)
            NetworkApi.getRestClient()?.sendRating(url = ServerUrls.sendRating,
                    jobNo = jobID,
                    ratService = service,
                    ratDriver = driver,
                    status = reaction,
                    comment = comment)
        else
            NetworkApi.getRestClient()?.sendRating(url = ServerUrls.sendRating,
                    jobNo = jobID,
                    ratService = service,
                    ratDriver = driver,
                    status = reaction,
                    emotType = unSatisfaction,
                    comment = comment)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getDriverProfile Service
    fun getDriverProfile(driverID: String, networkCallbackListener: NetworkCallbackListener?)  : Call<SymeVanResponse>?{
        // Looks up a driver by the given ID; no mobile number is sent.
        val call = NetworkApi.getRestClient()?.getDriverProfile(url = ServerUrls.getDriverProfile,
                driverID = driverID)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }


    // calls the advanceBooking Service
    fun bookTaxiInAdvance(networkChangeInterface: NetworkChangeInterface, sourceLat : Double, sourceLon : Double,
                          taxiType: Int,
                          landmark : String, pickUpTime : String, totalTaxi: Int,
                          networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // pickUpTime arrives as a String and is converted with toLong(), so a non-numeric value
        // throws NumberFormatException before any request is made. couponCode is always empty.
        // This method and the two other booking methods pass networkChangeInterface to
        // getNetworkCallback, so server outcomes during re-authentication are reported to it.
        val call = NetworkApi.getRestClient()?.advanceBooking(url = ServerUrls.advanceBooking,
                mobile = mobileNo,
                sLatitude = sourceLat,
                sLongitude = sourceLon,
                appType = deviceType,
                category = taxiType,
                sourceLandmark = landmark,
                pickupTime = pickUpTime.toLong(),
                totalTaxis = totalTaxi,
                couponCode = "")
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener, networkChangeInterface)))
        return call
    }

    // calls the recurringBooking Service
    fun bookRecurring(networkChangeInterface: NetworkChangeInterface, sourceLat : Double, sourceLon : Double,
                      taxiType: Int,
                      landmark : String, pickUpTime : String, totalTaxi: Int,
                      networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Unlike bookTaxiInAdvance, pickUpTime is passed on as the String it arrives as, with no
        // numeric conversion.
        val call = NetworkApi.getRestClient()?.recurringBooking(url = ServerUrls.recurringBooking,
                mobile = mobileNo,
                sLatitude = sourceLat,
                sLongitude = sourceLon,
                appType = deviceType,
                category = taxiType,
                sourceLandmark = landmark,
                pickupTime = pickUpTime,
                totalTaxis = totalTaxi,
                couponCode = "")
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener, networkChangeInterface)))
        return call
    }

    // calls the bookTaxi Service
    fun bookNow(networkChangeInterface: NetworkChangeInterface, sourceLat : Double, sourceLon : Double,
                destLat : Double, destLon : Double,
                taxiType: Int,
                landmarkSource : String, destination : String,
                networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Sends both source and destination coordinates plus the source landmark and destination
        // text; couponCode is always empty.
        val call = NetworkApi.getRestClient()?.bookTaxi(url = ServerUrls.bookTaxi,
                mobile = mobileNo,
                sLatitude = sourceLat,
                sLongitude = sourceLon,
                dLatitude = destLat,
                dLongitude = destLon,
                appType = deviceType,
                category = taxiType,
                sourceLandmark = landmarkSource,
                destination = destination,
                couponCode = "")
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener, networkChangeInterface)))
        return call
    }

    // calls the bookingJobStatus Service
    fun checkBookingJobStatus(networkChangeInterface: NetworkChangeInterface?, jobID: String?
                              , networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // jobID is nullable in the signature, but jobID!! throws NullPointerException when it is
        // null, before any request is built; callers must pass a job number.
        val call =  NetworkApi.getRestClient()?.bookingJobStatus(url = ServerUrls.bookJobStatus,
                jobNo = jobID!!)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener, networkChangeInterface)))
        return call
    }

    // calls the trackTaxi Service
    fun trackTaxi(networkChangeInterface: NetworkChangeInterface?, jobID: String?
                  , networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The same non-null requirement on jobID holds here; the tracking reply reaches the
        // listener through getNetworkCallback.
        val call =  NetworkApi.getRestClient()?.trackTaxi(url = ServerUrls.trackTaxi,
                jobNo = jobID!!)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener, networkChangeInterface)))
        return call
    }

    // calls the cancelBooking Service
    fun cancelBooking(jobID: String?, cancelStatus : Int , networkCallbackListener: NetworkCallbackListener?)
    : Call<SymeVanResponse>?{
        // jobID!! throws when jobID is null, so a job number is required. Unlike the booking
        // calls, no NetworkChangeInterface is involved.
        val call =  NetworkApi.getRestClient()?.cancelBooking(url = ServerUrls.cancelBooking
                ,jobNo = jobID!!, stCancel = cancelStatus)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the comments Service
    fun sendSuggestion(category: String, remarks: String, email : String,
                       networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Sends the suggestion with the stored mobile number, the deviceType as appType and the
        // caller's email.
        val call =  NetworkApi.getRestClient()?.comments(url = ServerUrls.comments,
                mobile = mobileNo, enqCategory = category,
                appType = deviceType,
                email = email, comments = remarks)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the checkComplainStatus service
    fun getComplaints(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        val call =  NetworkApi.getRestClient()?.checkComplainStatus(url = ServerUrls.checkComplainStatus,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the registerComplain service
    fun addNewComplaint(time: Long, location: String, permitNo: String,
                              taxiNo: String, description: String, area: String, networkCallbackListener: NetworkCallbackListener?)
            : Call<SymeVanResponse>?{
        // time is sent as cDate in the same Long form the caller supplies; area and permitNo are
        // passed on unchanged.
        val call =  NetworkApi.getRestClient()?.registerComplain(url = ServerUrls.registerComplain,
                mobile = mobileNo, enqDetails = description,
                cDate = time, cLocation = location,
                taxiNo = taxiNo, area = area,
                appType = deviceType, permitNo = permitNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // uploads the lost item image
    fun submitLostImage(complaintRequest : ComplainRequest,
                        networkCallback: NetworkCallback<in ImageResponse>){
        // Serializes the ComplainRequest with Gson into a JSON body and posts it through the plain
        // HTTP client. No Call is returned and there is no authentication retry; the outcome
        // reaches networkCallback through HttpCallback. The in-projection lets a callback typed
        // for a supertype of ImageResponse be passed.
        val mediaType = "application/json".toMediaType()
        val requestBody = Gson().toJson(complaintRequest, ComplainRequest::class.java).toRequestBody(mediaType)
        val request = Request.Builder()
                .url(ServerUrls.submitLostImage)
                .post(requestBody)
                .build()
        NetworkApi.getHTTPClient().newCall(request).enqueue(HttpCallback(networkCallback))
    }

    // uploads the complaint image
    fun submitComplaintImage(complaintRequest : ComplainRequest,
                        networkCallback: NetworkCallback<in ImageResponse>){
        // Built the same way as submitLostImage; only the target URL differs.
        val mediaType = "application/json".toMediaType()
        val requestBody = Gson().toJson(complaintRequest, ComplainRequest::class.java).toRequestBody(mediaType)
        val request = Request.Builder()
                .url(ServerUrls.submitComplaintImage)
                .post(requestBody)
                .build()
        NetworkApi.getHTTPClient().newCall(request).enqueue(HttpCallback(networkCallback))
    }

    // calls the checkLostNFoundStatus service
    fun getLostNFoundStatus(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Queries lost-item status for the stored mobile number.
        val call =  NetworkApi.getRestClient()?.checkLostNFoundStatus(url = ServerUrls.checkLostFound,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getLostNFoundCategories Service
    fun getLostNFoundCategories(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Sends the language string from LocaleManager.getLanguage, not the numeric 1/2 code used
        // by getFAQs.
        val call =  NetworkApi.getRestClient()?.getLostNFoundCategories(url = ServerUrls.getLostCategories,
                language = "${LocaleManager.getLanguage(ContextManager.getInstance().context)}")
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the registerLostNFoundService
    fun registerForLostNFound(pickUpTime: Long, dropOffTime: Long, pickUpLocation: String,
                              dropOffLocation: String, permitNo: String,
                              taxiNo: String, fareForm: String, remarks: String, itemCategory: Int, networkCallbackListener: NetworkCallbackListener?)
            : Call<SymeVanResponse>?{
        // The fareForm argument is sent as the fareFrom field, and deviceType is sent as appId;
        // the times are Longs exactly as supplied.
        val call =  NetworkApi.getRestClient()?.registerLostNFound(url = ServerUrls.registerLostFound,
                mobile = mobileNo, pickupTime = pickUpTime,
                dropoffTime = dropOffTime, pickupLocation = pickUpLocation,
                dropoffLocation = dropOffLocation, permitNo = permitNo,
                taxiNo = taxiNo, fareFrom = fareForm,
                category = itemCategory, appId = deviceType, remarks = remarks)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the retrieveFavourites service
    fun getFavourites(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Lists the favourites stored for the current mobileNo.
        val call =  NetworkApi.getRestClient()?.retrieveFavourites(url = ServerUrls.getFavorites,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the addFavouriteService
    fun addFavourite(latitude: Double, longitude: Double, name: String
                     , networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Stores a named point for the current mobileNo from its coordinates.
        val call =  NetworkApi.getRestClient()?.addFavourite(url = ServerUrls.addFav,
                mobile = mobileNo, fName = name,
                fLatitude = latitude, fLongitude = longitude)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the updateFavouriteService
    fun updateFavourite(oldName: String, newName: String, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The favourite is chosen by its old name and renamed to newName; no ID is used.
        val call =  NetworkApi.getRestClient()?.updateFavourite(url = ServerUrls.updateFav,
                mobile = mobileNo, oldName = oldName, newName = newName)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the deleteFavourite service
    fun deleteFavourite(name: String, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The favourite to remove is chosen by name together with the stored mobile number.
        val call =  NetworkApi.getRestClient()?.deleteFavourite(url = ServerUrls.deleteFav,
                mobile = mobileNo, name = name)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getFranchises service
    fun getFranchise(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Takes no input besides the URL; the reply is mapped by getNetworkCallback like the
        // others.
        val call =  NetworkApi.getRestClient()?.getFranchise(url = ServerUrls.getFranchise)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the callNearby service
    fun callNearbyTaxis(lat: Double,lon: Double,taxiType: Int
                        , networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Asks for taxis of the given category near the given coordinates.
        val call =  NetworkApi.getRestClient()?.callNearbyTaxis(url = ServerUrls.callNearby,
                latitude = lat,longitude =  lon, category = taxiType)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the getSavedCards service
    fun getSavedCards(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // Fetches the cards saved for the stored mobile number.
        val call =  NetworkApi.getRestClient()?.getSavedCards(url = ServerUrls.getSavedCards,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the deleteCard service
    fun deleteCard(transactionID: String, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The CardEntry is built with the stored mobile number, and cardID is then set to the
        // transaction ID passed in.
        val cardEntry = CardEntry(mobile = mobileNo)
        cardEntry.cardID = transactionID
        val call =  NetworkApi.getRestClient()?.deleteCard(url = ServerUrls.deleteCard, cardEntry = cardEntry)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the addCard service
    fun addCard(networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>?{
        // The CardEntry sent here has only the stored mobile number set by this method.
        val cardEntry = CardEntry(mobile = mobileNo)
        val call =  NetworkApi.getRestClient()?.addCard(url = ServerUrls.addCard, cardEntry = cardEntry)
        call?.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
        return call
    }

    // calls the saveCard service
    fun saveCard(savedCard: SavedCard, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>? {
        // The SavedCard is forwarded exactly as the caller built it.
        val call =  NetworkApi.getRestClient()?.saveCard(url = ServerUrls.saveCard, savedCard = savedCard)
        call?.enqueue(CustomCallback(getNetworkCallback(call, networkCallbackListener)))
        return call
    }

    // calls the payBySaveCard service
    fun payBySavedCard(savedCard: SavedCard, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>? {
        // Sends the caller's SavedCard to the payment endpoint; this method fills no fields
        // itself.
        val call =  NetworkApi.getRestClient()?.payBySavedCard(url = ServerUrls.payBySavedCard, savedCard = savedCard)
        call?.enqueue(CustomCallback(getNetworkCallback(call, networkCallbackListener)))
        return call
    }

    // calls the scanQRCode service
    fun scanQRCode(uniqueId: String, networkCallbackListener: NetworkCallbackListener?) : Call<SymeVanResponse>? {
        // The scanned uniqueId and the stored mobile number go to the trip-details endpoint.
        val call =  NetworkApi.getRestClient()?.getTripDetails(url = ServerUrls.getTripDetails, uniqueID = uniqueId,
                mobile = mobileNo)
        call?.enqueue(CustomCallback(getNetworkCallback(call, networkCallbackListener)))
        return call
    }

    /**
     * Maps a SymeVanResponse onto the listener. A response with success == true goes to onSuccess.
     * An error whose English message matches the authentication error text triggers
     * callAuthentication, which replays the request. Any other error goes to onFailure(false).
     */
    private fun getNetworkCallback(call : Call<SymeVanResponse>
    , networkCallbackListener: NetworkCallbackListener?
    , networkChangeInterface: NetworkChangeInterface? = null) : NetworkCallback<SymeVanResponse>{
        // Each request gets its own callback object, which captures that request's call, listener
        // and optional network-change interface for a possible replay.
        return object : NetworkCallback<SymeVanResponse>() {
            override fun success(response: SymeVanResponse?) {
                super.success(response)
                // A null response reaches neither onSuccess nor onFailure, so the listener gets no
                // notice.
                if(response != null){
                    // success is nullable, so it is compared with true; both false and null fall
                    // through to the error handling.
                    if(response.success == true){
                        networkCallbackListener?.onSuccess(response)
                    }
                    else{
                        // connection was established but request was failed, response returns success as false
                        if(response.success!!){
                            if(LocaleManager.isArabic(ContextManager.getInstance().context))
                                LogUtils.log("${response.error?.messageAr}")
                            else
                                LogUtils.log("${response.error?.messageEn}")
                        }
                        else{
                            // With no error object, the reply counts as a failure that is not a
                            // network failure, so onFailure(false) is called.
                            if(response.error != null){
                                // an authentication error means the session expired: re-authenticate and retry
                                val isAuthenticationError = response.error?.messageEn?.equals(ContextManager.getInstance().context.getString(R.string.authenticationError_msg), true)
                                // Only the English message is compared, case-insensitively, with
                                // the authentication error string resource. A missing message
                                // makes isAuthenticationError null, and "== true" then routes to
                                // onFailure(false).
                                if(isAuthenticationError == true){
                                    callAuthentication(call, networkCallbackListener, networkChangeInterface)
                                }
                                else{
                                    networkCallbackListener?.onFailure(false)
                                }
                            }
                            else{
                                networkCallbackListener?.onFailure(false)
                            }
                        }
                    }
                }
            }

            /**
             * The listener gets the networkError flag exactly as the transport callback reported
             * it, with no change.
             */
            override fun failure(errorMessage: String?, networkError: Boolean) {
                super.failure(errorMessage, networkError)

                // on some failure, request was not successful for some reasons
                networkCallbackListener?.onFailure(networkError)
            }
        }
    }

    @Suppress("DEPRECATION")
    internal fun showToastMessage(msg : CharSequence){
        Toast.makeText(ContextManager.getInstance().context , msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs authenticate. On a successful reply it replays the failed request. On a rejected reply
     * it shows the server's message in the current language. On a transport failure it shows a
     * network or error message. networkChangeInterface learns of the outcome through onServerError
     * in both the reply and failure paths.
     */
    internal fun callAuthentication(call : Call<SymeVanResponse>, networkCallbackListener: NetworkCallbackListener?
    , networkChangeInterface: NetworkChangeInterface?)  {
        this.authenticate(object : NetworkCallback<SymeVanResponse>() {
            override fun success(response: SymeVanResponse?) {
                super.success(response)
                if(response?.success == true){
                    // A Retrofit Call can be executed only once, and the original has already run,
                    // so it is cloned before being replayed.
                    val clonedCall = call.clone()
                    // The new callback is built around the original call and without
                    // networkChangeInterface. If the replay meets another authentication error, it
                    // clones the original again, and nothing reaches networkChangeInterface from
                    // that round.
                    clonedCall.enqueue(CustomCallback(getNetworkCallback(call , networkCallbackListener)))
                }
                else{
                    if(LocaleManager.isArabic(ContextManager.getInstance().context))
                        showToastMessage("${response?.error?.messageAr}")
                    else
                        showToastMessage("${response?.error?.messageEn}")
                }
                // This runs after both branches above, so onServerError(true) follows any
                // authentication reply, including a rejected one.
                networkChangeInterface?.onServerError(true)

            }

            override fun failure(errorMessage: String?, networkError: Boolean) {
                super.failure(errorMessage, networkError)
                // A network failure shows the generic network-error string resource. Any other
                // failure shows errorMessage, and the template turns a null message into "null".
                if(networkError)
                    showToastMessage(ContextManager.getInstance().context.getString(R.string.networkError_msg))
                else
                    showToastMessage("$errorMessage")
                networkChangeInterface?.onServerError(false)
            }
        })
    }

    /**
     * There is no backing field: every access reads SharedPreferenceManager again, so a number
     * changed in preferences is used by the next request.
     */
    val mobileNo : String
        get() = SharedPreferenceManager.getInstance().mobileNo
}
