/*
 * Builds every web-service endpoint the app calls by appending a fixed service path to one base
 * URL taken from ConfigManager. The base is read once, when the object is first touched. Each
 * getter concatenates again on every access and returns a new string. Callers only read a property
 * and pass the result to their own request code. Nothing else here holds state.
 */
package symevan.abudhabi.taxi.models

import symevan.abudhabi.taxi.managers.ConfigManager

object ServerUrls {

    /**
     * This is read during object initialization, so whatever baseUrlNew holds at the first access
     * to ServerUrls is kept for the rest of the process, and a later config change is not seen
     * here. Every path below starts with "/", so a base ending in "/" would give a doubled slash.
     */
    private val baseURL = ConfigManager.getInstance().config.baseUrlNew

    /**
     * authenticate points at an .ashx handler, unlike every other entry here, which uses a .svc
     * service path.
     */
    val authenticate: String
        get() = baseURL + "/Login.ashx"
    /**authentication URLs**/
    val login: String
        get() = baseURL + "/LoginReg.svc/Login"
    val validateOtp: String
        get() = baseURL + "/Registration.svc/OTP"
    val userProfile: String
        get() = baseURL + "/Registration.svc/Retrieve"

    /**  User URLs**/
    val registerUser: String
        get() = baseURL + "/Registration.svc/Add"
    val updateUser: String
        get() = baseURL + "/Registration.svc/Update"
    val getHistory: String
        get() = baseURL + "/Job.svc/History"
    val getCurrent: String
        get() = baseURL + "/Job.svc/GetLatestBookings"
    val retrieveAdvance: String
        get() = baseURL + "/AdvanceJob.svc/Retrieve"
    val rescheduleBooking: String
        get() = baseURL + "/AdvanceJob.svc/Reschedule"
    val cancelAdvance: String
        get() = baseURL + "/AdvanceJob.svc/Cancel"
    val sendRating: String
        get() = baseURL + "/Job.svc/Rating"
    val getDriverProfile: String
        get() = baseURL + "/GeneralInformation.svc/GetDriverinfo"
    val getFAQs: String
        get() = baseURL + "/GeneralInformation.svc/getfaq"
    val getResponsibilities: String
        get() = baseURL + "/GeneralInformation.svc/getrights"
    val advanceBooking: String
        get() = baseURL + "/AdvanceJob.svc/Order"
    val recurringBooking: String
        get() = baseURL + "/AdvanceJob.svc/Recurring"

    /**  Taxi URLs**/
    val bookTaxi: String
        get() = baseURL + "/JobOrder.svc/Job"
    val bookJobStatus: String
        get() = baseURL + "/JobOrder.svc/JobStatus"
    val trackTaxi: String
        get() = baseURL + "/LocationDetail.svc/Location"
    val cancelBooking: String
        get() = baseURL + "/JobOrder.svc/Cancel"


    /**  other**/
    val registerComplain: String
        get() = baseURL + "/Complaints.svc/CreateNewComplaint"
    val checkComplainStatus: String
        get() = baseURL + "/complaints.svc/GetComplaintStatus"

    val registerLostFound: String
        get() = baseURL + "/complaints.svc/CreateNewLostComplaint"
    val checkLostFound: String
        get() = baseURL + "/complaints.svc/GetLostComplaintStatus"
    val getLostCategories: String
        get() = baseURL + "/complaints.svc/GetLostitemCategory"

    val comments: String
        get() = baseURL + "/complaints.svc/CreateNewSuggestion"

    val getFavorites: String
        get() = baseURL + "/Favourites.svc/Retrieve"
    val addFav: String
        get() = baseURL + "/Favourites.svc/Add"
    val deleteFav: String
        get() = baseURL + "/Favourites.svc/Delete"
    val updateFav: String
        get() = baseURL + "/Favourites.svc/Update"
    val getFranchise: String
        get() = baseURL + "/GeneralInformation.svc/GetOfficeLocation"

    val callNearby: String
        get() = baseURL + "/Locationdetail.svc/NearbyTaxi"

    /**
     * Card listing, adding, saving, deleting and paying all go through PayTabs.svc, and
     * getTripDetails shares that service.
     */
    val getSavedCards: String
        get() = baseURL + "/PayTabs.svc/GetCards"
    val deleteCard: String
        get() = baseURL + "/PayTabs.svc/DeleteCard"
    val addCard: String
        get() = baseURL + "/PayTabs.svc/AddCard"
    val saveCard: String
        get() = baseURL + "/PayTabs.svc/SaveCard"
    val payBySavedCard: String
        get() = baseURL + "/PayTabs.svc/PayBySavedCard"
    val getTripDetails: String
        get() = baseURL + "/PayTabs.svc/TripInfo"

    /**
     * The complaint type is carried in the path itself: 2 here for lost-item images, against 1 in
     * submitComplaintImage.
     */
    val submitLostImage: String
        get() = baseURL + "/Complaints.svc/InsertImages/complaintType=2"

    val submitComplaintImage: String
        get() = baseURL + "/Complaints.svc/InsertImages/complaintType=1"

}
