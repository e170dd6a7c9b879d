/*
 * Declares the Retrofit endpoints the app calls. A Retrofit instance generates the implementation,
 * and each method returns an unexecuted Call that the caller must execute or enqueue before any
 * request is sent. Every method except getConfig takes its endpoint as the first @Url argument, so
 * callers choose the address at run time and Retrofit appends the remaining parameters. Most calls
 * are GETs that carry their data as query parameters. Card operations post a serialised body,
 * authentication posts form fields, and replies deserialise into SymeVanResponse, Config or
 * OnwaniResponse through the converter the Retrofit instance was built with.
 */
package symevan.abudhabi.taxi.listeners

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import symevan.abudhabi.taxi.models.CardEntry
import symevan.abudhabi.taxi.models.Config
import symevan.abudhabi.taxi.models.OnwaniResponse
import symevan.abudhabi.taxi.models.SavedCard
import symevan.abudhabi.taxi.models.SymeVanResponse

interface RestInterface {
    @GET("https://api.example/TMSMobileApps/File/config.json")
    fun getConfig(): Call<Config>

    @GET
    fun login(@Url url: String, @Query("MobileNo") mobile: String, @Query("DeviceModel") model: String,
              @Query("DeviceVersion") os: String, @Query("DeviceOS") source: String): Call<SymeVanResponse>

    /**
     * All parameters are non-null Kotlin types, and Retrofit skips only null query values, so
     * every key, including SecondaryMobileNo and Email, is always present in the query.
     */
    @GET
    fun registerUser(@Url url: String, @Query("MobileNo") mobile: String, @Query("Name") name: String,
                     @Query("Gender") gender: Int, @Query("Lang") prefLang: String,
                     @Query("SecondaryMobileNo") secMobile: String, @Query("Email") email: String): Call<SymeVanResponse>

    @GET
    fun validateOTP(@Url url: String, @Query("MobileNo") mobile: String, @Query("OTPValue") otp: String): Call<SymeVanResponse>

    @GET
    fun getFranchise(@Url url: String): Call<SymeVanResponse>

    @GET
    fun getHistory(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    /**
     * Doubles are sent in their toString form, so 24.5 becomes Lat=24.5. The coupon argument goes
     * under the key TokenId, and category goes under TaxiType.
     */
    @GET
    fun bookTaxi(@Url url: String, @Query("MobileNo") mobile: String, @Query("Lat") sLatitude: Double,
                 @Query("Lon") sLongitude: Double, @Query("Dlat") dLatitude: Double,
                 @Query("Dlon") dLongitude: Double, @Query("DeviceType") appType: Int,
                 @Query("TaxiType") category: Int, @Query("Landmark") sourceLandmark: String,
                 @Query("Destination") destination: String, @Query("TokenId") couponCode: String): Call<SymeVanResponse>

    @GET
    fun trackTaxi(@Url url: String, @Query("JobID") jobNo: String): Call<SymeVanResponse>

    @GET
    fun cancelBooking(@Url url: String, @Query("JobID") jobNo: String, @Query("CancelStatus") stCancel: Int): Call<SymeVanResponse>

    /**
     * cancelBooking identifies the job with the key JobID, but this method uses JobNo. Keys are
     * sent exactly as written, so calling the wrong method puts the job number under the other
     * key.
     */
    @GET
    fun cancelAdvanceBooking(@Url url: String, @Query("JobNo") jobNo: String, @Query("CancelStatus") stCancel: Int): Call<SymeVanResponse>

    /**
     * ChangedTime is a Long and is sent as its decimal digits.
     */
    @GET
    fun rescheduleBooking(@Url url: String, @Query("JobNo") jobNo: String, @Query("ChangedTime") changedTime: Long): Call<SymeVanResponse>

    /**
     * The two sendRating overloads differ only by emotType. Kotlin picks this one for six
     * arguments, and it sends no unsatisfaction key at all.
     */
    @GET
    fun sendRating(@Url url: String, @Query("JobID") jobNo: String, @Query("Service") ratService: Int,
                   @Query("Driver") ratDriver: Int, @Query("Reaction") status: Int, @Query("Comment") comment: String): Call<SymeVanResponse>

    /**
     * This seven-argument overload adds the unsatisfaction key between Reaction and Comment.
     */
    @GET
    fun sendRating(@Url url: String, @Query("JobID") jobNo: String, @Query("Service") ratService: Int,
                   @Query("Driver") ratDriver: Int, @Query("Reaction") status: Int, @Query("unsatisfaction") emotType: Int,
                   @Query("Comment") comment: String): Call<SymeVanResponse>

    @GET
    fun getCurrent(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    /**
     * appType travels under the key Modifier, as it does in registerComplain, and the enquiry
     * category travels under Category.
     */
    @GET
    fun comments(@Url url: String, @Query("MobileNo") mobile: String, @Query("Category") enqCategory: String,
                 @Query("Remarks") comments: String, @Query("Modifier") appType: Int, @Query("EmailID") email: String): Call<SymeVanResponse>

    @GET
    fun bookingJobStatus(@Url url: String, @Query("JobID") jobNo: String): Call<SymeVanResponse>

    @GET
    fun advanceBooking(@Url url: String, @Query("MobileNo") mobile: String, @Query("Lat") sLatitude: Double,
                       @Query("Lon") sLongitude: Double, @Query("DeviceType") appType: Int, @Query("TaxiType") category: Int,
                       @Query("Landmark") sourceLandmark: String, @Query("PickupTime") pickupTime: Long, @Query("Totaltaxi") totalTaxis: Int,
                       @Query("TokenId") couponCode: String): Call<SymeVanResponse>

    /**
     * Uses the same keys as advanceBooking, but PickupTime is a String here instead of a Long, so
     * the caller formats the time value itself.
     */
    @GET
    fun recurringBooking(@Url url: String, @Query("MobileNo") mobile: String, @Query("Lat") sLatitude: Double,
                         @Query("Lon") sLongitude: Double, @Query("DeviceType") appType: Int, @Query("TaxiType") category: Int,
                         @Query("Landmark") sourceLandmark: String, @Query("PickupTime") pickupTime: String, @Query("Totaltaxi") totalTaxis: Int,
                         @Query("TokenId") couponCode: String): Call<SymeVanResponse>

    @GET
    fun retrieveAdvanceBookings(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    @GET
    fun retrieveFavourites(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    @GET
    fun addFavourite(@Url url: String, @Query("MobileNo") mobile: String, @Query("Lat") fLatitude: Double,
                     @Query("Lon") fLongitude: Double, @Query("Name") fName: String): Call<SymeVanResponse>

    @GET
    fun updateFavourite(@Url url: String, @Query("MobileNo") mobile: String, @Query("OldName") oldName: String,
                        @Query("NewName") newName: String): Call<SymeVanResponse>

    @GET
    fun deleteFavourite(@Url url: String, @Query("MobileNo") mobile: String, @Query("Name") name: String): Call<SymeVanResponse>

    /**
     * language is an Int here and in getDutiesResponsibilities, but a String in
     * getLostNFoundCategories.
     */
    @GET
    fun getFAQs(@Url url: String, @Query("language") language: Int): Call<SymeVanResponse>

    @GET
    fun getDutiesResponsibilities(@Url url: String, @Query("language") language: Int): Call<SymeVanResponse>

    /**
     * EventDateTime is a Long, and the free-text Location and Area values are percent-encoded by
     * Retrofit.
     */
    @GET
    fun registerComplain(@Url url: String, @Query("MobileNo") mobile: String, @Query("ComplaintDetails") enqDetails: String,
                         @Query("EventDateTime") cDate: Long, @Query("Location") cLocation: String,
                         @Query("TaxiNo") taxiNo: String, @Query("Area") area: String, @Query("Modifier") appType: Int,
                         @Query("PermitNo") permitNo: String): Call<SymeVanResponse>

    /**
     * Status checks send the mobile number under the key CallerID instead of MobileNo, and
     * checkLostNFoundStatus does the same.
     */
    @GET
    fun checkComplainStatus(@Url url: String, @Query("CallerID") mobile: String): Call<SymeVanResponse>

    @GET
    fun getLostNFoundCategories(@Url url: String, @Query("language") language: String): Call<SymeVanResponse>

    /**
     * Both time bounds are Longs, FareFrom is a String, and ItemCategory and Modifier are Ints.
     * The app identifier goes under Modifier.
     */
    @GET
    fun registerLostNFound(@Url url: String, @Query("MobileNo") mobile: String,
                           @Query("PickupTimeFrom") pickupTime: Long, @Query("DropOffTimeFrom") dropoffTime: Long,
                           @Query("PickupLocation") pickupLocation: String, @Query("DropOffLocation") dropoffLocation: String,
                           @Query("PermitNo") permitNo: String, @Query("TaxiNo") taxiNo: String,
                           @Query("FareFrom") fareFrom: String, @Query("Remarks") remarks: String,
                           @Query("ItemCategory") category: Int, @Query("Modifier") appId: Int): Call<SymeVanResponse>

    @GET
    fun checkLostNFoundStatus(@Url url: String, @Query("CallerID") mobile: String): Call<SymeVanResponse>

    @GET
    fun getUserProfile(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    @GET
    fun updateUserProfile(@Url url: String, @Query("MobileNo") mobile: String, @Query("Name") name: String,
                          @Query("Gender") gender: Int, @Query("SecondaryMobileNo") secMobile: String,
                          @Query("Email") email: String, @Query("Lang") prefLang: String): Call<SymeVanResponse>

    @GET
    fun getDriverProfile(@Url url: String, @Query("driverid") driverID: String): Call<SymeVanResponse>

    /**
     * The mobile key is spelled Mobileno here and is sent exactly as written.
     */
    @GET
    fun getTripDetails(@Url url: String, @Query("Mobileno") mobile: String, @Query("UniqueQRID") uniqueID: String): Call<SymeVanResponse>

    @POST
    fun saveCard(@Url url: String, @Body savedCard: SavedCard): Call<SymeVanResponse>

    @POST
    fun payBySavedCard(@Url url: String, @Body savedCard: SavedCard): Call<SymeVanResponse>

    @GET
    fun getSavedCards(@Url url: String, @Query("MobileNo") mobile: String): Call<SymeVanResponse>

    /**
     * addCard and deleteCard both POST a CardEntry, so the url argument is the only difference
     * between the two requests.
     */
    @POST
    fun addCard(@Url url: String, @Body cardEntry: CardEntry): Call<SymeVanResponse>

    @POST
    fun deleteCard(@Url url: String, @Body cardEntry: CardEntry): Call<SymeVanResponse>

    @FormUrlEncoded
    @POST
    fun authenticate(@Url url: String, @Field("uid") username: String, @Field("pwd") password: String): Call<SymeVanResponse>

    /**
     * Uses the key Lng for longitude instead of the Lon used elsewhere, and deserialises into
     * OnwaniResponse rather than SymeVanResponse.
     */
    @GET
    fun reverseGeocodeOnwani(@Url url: String, @Query("Lat") lat: Double, @Query("Lng") lon: Double): Call<OnwaniResponse>

    /**
     * The reply deserialises into an ArrayList of OnwaniResponse entries rather than a single
     * object.
     */
    @GET
    fun searchOnwani(@Url url: String, @Query("addressstring") locationName: String): Call<ArrayList<OnwaniResponse>>

    /**
     * Uses the same Lat, Lon and TaxiType keys as bookTaxi but sends no mobile number.
     */
    @GET
    fun callNearbyTaxis(@Url url: String, @Query("Lat") latitude: Double, @Query("Lon") longitude: Double, @Query("TaxiType") category: Int): Call<SymeVanResponse>
}
