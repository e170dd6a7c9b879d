package symevan.abudhabi.taxi.activities

import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.fragments.ADVANCE_BOOK
import symevan.abudhabi.taxi.fragments.AddRemarkDialogFragment
import symevan.abudhabi.taxi.listeners.LocaleChangeListener
import symevan.abudhabi.taxi.listeners.NavigationDrawerDelegate
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.NetworkChangeInterface
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.listeners.OnBookingConfirmListener
import symevan.abudhabi.taxi.listeners.OnCalculateFareListener
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.listeners.OnContactListener
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.listeners.OnMapMoveListener
import symevan.abudhabi.taxi.listeners.OnMapTypeChangeListener
import symevan.abudhabi.taxi.listeners.OnPaymentCompletion
import symevan.abudhabi.taxi.listeners.OnQRCodeScanned
import symevan.abudhabi.taxi.listeners.OnTaxiSelectedListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.QueryUtils
import symevan.abudhabi.taxi.utils.UnitUtils

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener, OnTaxiSelectedListener, OnCalculateFareListener,
    OnContactListener, OnMapTypeChangeListener,
    OnCancelBookingListener, OnBookingConfirmListener, OnAdvanceBookingListener,
    OnQRCodeScanned, OnPaymentCompletion,
    LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface,
    NavigationDrawerDelegate {

    /**
     * Stays null until a pickup is chosen. Booking reads its coordinates and address.
     */
    private var sourcePlace: Place? = null

    private var taxiType: TaxiType? = null
    /**
     * Holds one timestamp or several separated by commas; each part must parse as a Long.
     */
    private var timeStamp: String? = null
    /**
     * Number of taxis sent with the booking; defaults to one.
     */
    private var totalTaxis = 1


    private fun bookInAdvanceTaxi() {
        showProgressDialog(getString(R.string.pleaseWait_txt))
        // Nothing is sent while timeStamp is null.
        if (timeStamp != null) {
            // Hotel customers book through bookTaxiInAdvance. Everyone else goes through
            // bookRecurring, whose success handler also accepts several comma-separated
            // timestamps.
            if (SharedPreferenceManager.instance.isHotelCustomer) {
                // sourcePlace must have longitude, latitude and address set, and taxiType must
                // have a code. Each is forced with !!, so a missing value throws here before any
                // request is made.
                NetworkManager.getInstance().bookTaxiInAdvance(this, sourcePlace?.longitude!!,
                    sourcePlace?.latitude!!, taxiType?.code!!,
                    sourcePlace?.address!!, timeStamp!!, totalTaxis, object : NetworkCallbackListener {
                        override fun onFailure(networkError: Boolean) {
                            // The response can arrive after the activity has started finishing.
                            // Returning first keeps the code from touching the progress dialog or
                            // showing an alert on a closing window.
                            if (isFinishing) return
                            hideProgressDialog()
                            // networkError true means the request never reached the server, so the
                            // no-connection message is shown. False means the server answered with
                            // a failure.
                            if (!networkError)
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.serverError_msg),
                                    getString(R.string.ok_txt), false)
                            else
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.noInternetConnection_txt),
                                    getString(R.string.ok_txt), false)

                        }

                        override fun onSuccess(symeVanResponse: SymeVanResponse) {
                            if (isFinishing) return
                            hideProgressDialog()
                            // The status may be null, and a status matching no branch shows no
                            // alert; only the progress dialog is hidden.
                            val status: Int? = symeVanResponse.data?.status
                            var isError = false

                            when {
                                (status == ADVANCE_BOOK.SUCCESS.status) -> {
                                    // The success text is a format string filled with the single
                                    // booking time read from timeStamp.
                                    AlertUtils.showAlert(this@MapActivity, String.format(getString(R.string.advancedBookingSuccess_txt),
                                        UnitUtils.getDateTime(timeStamp?.toLong()!!)) ,
                                        getString(R.string.ok_txt),
                                        false)
                                }

                                (status == ADVANCE_BOOK.BOOKING_EXISTS.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.bookingAlreadyExists_txt),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.INCORRECT_DATE_TIME.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.advanceBookingDateTimeError_msg),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.NOT_REGISTERED_CUSTOMER.status) -> {
                                    // The server's message is shown below through isError, not a
                                    // local string.
                                    isError = true
                                }

                                (status == ADVANCE_BOOK.TAXIS_MORE_THAN_5.status) -> {
                                    isError = true
                                }
                            }

                            // These statuses show the server's own message
                            if (isError)
                                AlertUtils.showAlert(this@MapActivity, symeVanResponse.data?.message.toString(),
                                    getString(R.string.ok_txt), false)


                        }
                    })
            }

            else {
                NetworkManager.getInstance().bookRecurring(this, sourcePlace?.longitude!!,
                    sourcePlace?.latitude!!, taxiType?.code!!,
                    sourcePlace?.address!!, timeStamp!!, totalTaxis, object : NetworkCallbackListener {
                        override fun onFailure(networkError: Boolean) {
                            // The same finishing check as the hotel path applies, for the same
                            // reason.
                            if (isFinishing) return
                            hideProgressDialog()
                            if (!networkError)
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.serverError_msg),
                                    getString(R.string.ok_txt), false)
                            else
                                AlertUtils.showAlert(this@MapActivity,
                                    getString(R.string.noInternetConnection_txt),
                                    getString(R.string.ok_txt), false)

                        }

                        override fun onSuccess(symeVanResponse: SymeVanResponse) {
                            if (isFinishing) return
                            hideProgressDialog()
                            // The statuses are handled the same way as in the hotel path; only the
                            // success text differs.
                            val status: Int? = symeVanResponse.data?.status
                            var isError = false

                            when {
                                (status == ADVANCE_BOOK.SUCCESS.status) -> {

                                    // Starts empty so the first appended date is not preceded by a
                                    // line break from an earlier value.
                                    var timeString = ""

                                    val timeList = ArrayList<Long>()

                                    // Several bookings come as comma-separated timestamps
                                    if (timeStamp?.contains(",")!!) {
                                        val arr = timeStamp?.split(",")
                                        if (arr != null) {
                                            for (time in arr) {
                                                val formattedTime = time.trim().toLong()
                                                timeList.add(formattedTime)
                                                timeString = QueryUtils.appendWithNewLine(timeString,
                                                    UnitUtils.getDateTime(formattedTime)).toString()
                                            }
                                        }
                                    }
                                    else
                                        timeString = UnitUtils.getDateTime(timeStamp?.toLong()!!)

                                    AlertUtils.showAlert(this@MapActivity,
                                        String.format(getString(R.string.advancedBookingSuccess_txt),
                                            timeString),
                                        getString(R.string.ok_txt),
                                        false)
                                }

                                (status == ADVANCE_BOOK.BOOKING_EXISTS.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.bookingAlreadyExists_txt),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.INCORRECT_DATE_TIME.status) -> {
                                    AlertUtils.showAlert(this@MapActivity,
                                        getString(R.string.advanceBookingDateTimeError_msg),
                                        getString(R.string.ok_txt), false)
                                }

                                (status == ADVANCE_BOOK.NOT_REGISTERED_CUSTOMER.status) -> {
                                    isError = true
                                }

                                (status == ADVANCE_BOOK.TAXIS_MORE_THAN_5.status) -> {
                                    isError = true
                                }
                            }

                            // These statuses show the server's own message
                            if (isError)
                                AlertUtils.showAlert(this@MapActivity, symeVanResponse.data?.message.toString(),
                                    getString(R.string.ok_txt), false)


                        }
                    })
            }
        }
    }

    /**
     * Shows the remark dialog that leads into booking. isAdvanceBooking is passed to the fragment
     * unchanged.
     */
    private fun showRemarkDialog(isAdvanceBooking: Boolean) {
        // Showing a fragment dialog while the activity finishes could fail, so it is skipped.
        if (isFinishing) return
        // Any open dialog fragments are dismissed first so the remark dialog is the only one on
        // screen.
        FragmentUtils.dismissAllDialogFragments(supportFragmentManager)
        val addRemarkDialogFragment = AddRemarkDialogFragment.newInstance(isAdvanceBooking)
        // The activity receives the booking result from the dialog through this listener.
        addRemarkDialogFragment.setOnBookingListener(this@MapActivity)
        addRemarkDialogFragment.show(supportFragmentManager, addRemarkDialogFragment.toString())
    }
}
