package symevan.abudhabi.taxi.listeners

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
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
    fun login(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("DeviceModel") deviceModel: String,
              @Query("DeviceVersion") deviceVersion: String, @Query("DeviceOS") deviceOS: String): Call<SymeVanResponse>

    @GET
    fun registerUser(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Name") name: String,
                     @Query("Gender") gender: Int, @Query("Lang") lang: String,
                     @Query("SecondaryMobileNo") secMobileNo: String, @Query("Email") email: String): Call<SymeVanResponse>

    @GET
    fun validateOTP(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("OTPValue") otpValue: String): Call<SymeVanResponse>

    @GET
    fun getFranchise(@Url url: String): Call<SymeVanResponse>

    @GET
    fun getHistory(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun bookTaxi(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Lat") sourceLatitude: Double,
                 @Query("Lon") sourceLongitude: Double, @Query("Dlat") destinationLatitude: Double,
                 @Query("Dlon") destinationLongitude: Double, @Query("DeviceType") deviceType: Int,
                 @Query("TaxiType") taxiType: Int, @Query("Landmark") landmark: String,
                 @Query("Destination") destination: String, @Query("TokenId") tokedId: String): Call<SymeVanResponse>

    @GET
    fun trackTaxi(@Url url: String, @Query("JobID") jobNo: String): Call<SymeVanResponse>

    @GET
    fun cancelBooking(@Url url: String, @Query("JobID") jobID: String, @Query("CancelStatus") cancelStatus: Int): Call<SymeVanResponse>

    @GET
    fun cancelAdvanceBooking(@Url url: String, @Query("JobNo") jobNo: String, @Query("CancelStatus") cancelStatus: Int): Call<SymeVanResponse>

    @GET
    fun rescheduleBooking(@Url url: String, @Query("JobNo") jobNo: String, @Query("ChangedTime") changedTime: Long): Call<SymeVanResponse>

    @GET
    fun sendRating(@Url url: String, @Query("JobID") jobID: String, @Query("Service") service: Int,
                   @Query("Driver") driver: Int, @Query("Reaction") reaction: Int, @Query("Comment") comment: String): Call<SymeVanResponse>

    @GET
    fun sendRating(@Url url: String, @Query("JobID") jobID: String, @Query("Service") service: Int,
                   @Query("Driver") driver: Int, @Query("Reaction") reaction: Int, @Query("unsatisfaction") satisfaction: Int,
                   @Query("Comment") comment: String): Call<SymeVanResponse>

    @GET
    fun getCurrent(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun comments(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Category") category: String,
                 @Query("Remarks") remarks: String, @Query("Modifier") modifier: Int, @Query("EmailID") emailID: String): Call<SymeVanResponse>

    @GET
    fun bookingJobStatus(@Url url: String, @Query("JobID") jobID: String): Call<SymeVanResponse>

    @GET
    fun advanceBooking(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Lat") sourceLatitude: Double,
                       @Query("Lon") sourceLongitude: Double, @Query("DeviceType") deviceType: Int, @Query("TaxiType") taxiType: Int,
                       @Query("Landmark") landmark: String, @Query("PickupTime") pickUpTime: Long, @Query("Totaltaxi") totalTaxis: Int,
                       @Query("TokenId") tokedId: String): Call<SymeVanResponse>

    @GET
    fun recurringBooking(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Lat") sourceLatitude: Double,
                         @Query("Lon") sourceLongitude: Double, @Query("DeviceType") deviceType: Int, @Query("TaxiType") taxiType: Int,
                         @Query("Landmark") landmark: String, @Query("PickupTime") pickUpTime: String, @Query("Totaltaxi") totalTaxis: Int,
                         @Query("TokenId") tokedId: String): Call<SymeVanResponse>

    @GET
    fun retrieveAdvanceBookings(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun retrieveFavourites(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun addFavourite(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Lat") latitude: Double,
                     @Query("Lon") longitude: Double, @Query("Name") name: String): Call<SymeVanResponse>

    @GET
    fun updateFavourite(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("OldName") oldName: String,
                        @Query("NewName") newName: String): Call<SymeVanResponse>

    @GET
    fun deleteFavourite(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Name") name: String): Call<SymeVanResponse>

    @GET
    fun getFAQs(@Url url: String, @Query("language") language: Int): Call<SymeVanResponse>

    @GET
    fun getDutiesResponsibilities(@Url url: String, @Query("language") language: Int): Call<SymeVanResponse>

    @GET
    fun registerComplain(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("ComplaintDetails") complainDetails: String,
                         @Query("EventDateTime") eventDateTime: Long, @Query("Location") location: String,
                         @Query("TaxiNo") taxiNo: String, @Query("Area") area: String, @Query("Modifier") modifier: Int,
                         @Query("PermitNo") permitNo: String): Call<SymeVanResponse>

    @GET
    fun checkComplainStatus(@Url url: String, @Query("CallerID") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun getLostNFoundCategories(@Url url: String, @Query("language") language: String): Call<SymeVanResponse>

    @GET
    fun registerLostNFound(@Url url: String, @Query("MobileNo") mobileNo: String,
                           @Query("PickupTimeFrom") pickUpTime: Long, @Query("DropOffTimeFrom") dropOffTime: Long,
                           @Query("PickupLocation") pickUpLocation: String, @Query("DropOffLocation") dropOffLocation: String,
                           @Query("PermitNo") permitNo: String, @Query("TaxiNo") taxiNo: String,
                           @Query("FareFrom") fareForm: String, @Query("Remarks") remarks: String,
                           @Query("ItemCategory") itemCategory: Int, @Query("Modifier") modifier: Int): Call<SymeVanResponse>

    @GET
    fun checkLostNFoundStatus(@Url url: String, @Query("CallerID") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun getUserProfile(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @GET
    fun updateUserProfile(@Url url: String, @Query("MobileNo") mobileNo: String, @Query("Name") name: String,
                          @Query("Gender") gender: Int, @Query("SecondaryMobileNo") secMobileNo: String,
                          @Query("Email") email: String, @Query("Lang") lang: String): Call<SymeVanResponse>

    @GET
    fun getDriverProfile(@Url url: String, @Query("driverid") driverID: String): Call<SymeVanResponse>

    @GET
    fun getTripDetails(@Url url: String, @Query("Mobileno") mobileNo: String, @Query("UniqueQRID") uniqueID: String): Call<SymeVanResponse>

    @POST
    fun saveCard(@Url url: String, @Body savedCard: SavedCard): Call<SymeVanResponse>

    @POST
    fun payBySavedCard(@Url url: String, @Body savedCard: SavedCard): Call<SymeVanResponse>

    @GET
    fun getSavedCards(@Url url: String, @Query("MobileNo") mobileNo: String): Call<SymeVanResponse>

    @POST
    fun addCard(@Url url: String, @Body cardEntry: CardEntry): Call<SymeVanResponse>

    @POST
    fun deleteCard(@Url url: String, @Body cardEntry: CardEntry): Call<SymeVanResponse>

    @GET
    fun authenticate(@Url url: String, @Query("uid") userID: String, @Query("pwd") password: String): Call<SymeVanResponse>

    @GET
    fun reverseGeocodeOnwani(@Url url: String, @Query("Lat") latitude: Double, @Query("Lng") longitude: Double): Call<OnwaniResponse>

    @GET
    fun searchOnwani(@Url url: String, @Query("addressstring") address: String): Call<ArrayList<OnwaniResponse>>

    @GET
    fun callNearbyTaxis(@Url url: String, @Query("Lat") latitude: Double, @Query("Lon") longitude: Double, @Query("TaxiType") taxiType: Int): Call<SymeVanResponse>
}
