/*
 * Covers the rides screen opened from the map drawer: previous rides, scheduled rides and a hotel
 * account's current orders. Each is checked on screen and against the Backend through the api,
 * row, alert and poll helpers shared with PaymentTest. open signs in and opens the rides fragment.
 * It waits until the list has rows or the no-trips text shows, and can switch to the scheduled
 * list and wait for its AdvanceBookingAdapter. Receipts, ratings, driver profiles, cancelling,
 * rescheduling, and the driver contact and share intents are then driven from those rows.
 */
package symevan.abudhabi.taxi.fragments

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.AdvanceBookingAdapter
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.booking.field
import symevan.abudhabi.taxi.databinding.FragmentCancelBookingDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentDriverDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentRateDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentReceiptDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentRescheduleDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentRidesBinding
import symevan.abudhabi.taxi.databinding.FragmentSharedTripBinding
import symevan.abudhabi.taxi.databinding.RowAdvanceBookingBinding
import symevan.abudhabi.taxi.databinding.RowCurrentBookingBinding
import symevan.abudhabi.taxi.databinding.RowPreviousBookingBinding
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.screenTexts
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.waitFor
import symevan.abudhabi.taxi.waitUntil
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RidesTest {
    private lateinit var map: MapActivity
    /**
     * Bound once by open. It stays valid while the fragment keeps its view, though the list's
     * adapter and rows may be replaced by refreshes.
     */
    private lateinit var rides: FragmentRidesBinding

    @Before
    fun setUp() = App.backend()

    private fun open(mobile: String = "501234567", scheduled: Boolean = false) {
        map = App.signIn(mobile)
        map.drawer(R.id.nav_yourRides)
        rides = FragmentRidesBinding.bind(map.shown<RidesFragment>().requireView())
        // Waiting for either rows or the empty message keeps an account with no trips from
        // hanging. A missing adapter counts as 0 rows.
        waitUntil { (rides.layoutBinding.contentList.adapter?.itemCount ?: 0) > 0 || map.getString(R.string.noTrips_txt) in screenTexts(map) }
        // The adapter's type changing to AdvanceBookingAdapter is the sign that the scheduled list
        // has replaced the history.
        if (scheduled) rides.scheduledOption.performClick().also { waitUntil { rides.layoutBinding.contentList.adapter is AdvanceBookingAdapter } }
    }

    private fun count() = rides.layoutBinding.contentList.adapter!!.itemCount

    /** History row [i], tapped open. */
    private fun ride(i: Int): RowPreviousBookingBinding {
        // The tap expands the row. The row is then looked up again, so the binding returned is of
        // whatever view holds position i after the click.
        row(rides.layoutBinding.contentList, i).performClick()
        return RowPreviousBookingBinding.bind(row(rides.layoutBinding.contentList, i))
    }

    private fun scheduled(i: Int) = RowAdvanceBookingBinding.bind(row(rides.layoutBinding.contentList, i))

    /**
     * nextStartedActivity consumes each start, so every call reads the next intent. A chooser is
     * unwrapped to the intent it carries.
     */
    private fun started(): Intent = shadowOf(map).nextStartedActivity.let { if (it.action == Intent.ACTION_CHOOSER) it.getParcelableExtra(Intent.EXTRA_INTENT)!! else it }

    @Test
    fun previousRidesAreListedNewestFirstAndRefreshOnPull() {
        open()
        // The default account has three previous rides, the newest first.
        assertEquals(3, count())
        val r = ride(0)
        assertEquals("Marina Mall", r.pickUpAddressText.text.toString())
        assertEquals(View.VISIBLE, r.previousExpandableContainer.visibility)
        assertEquals(View.VISIBLE, r.rateButton.visibility)
        assertEquals(View.VISIBLE, ride(2).ratingContainer.visibility) // the rated ride
        val list = rides.layoutBinding.contentList
        // cardBrand is nulled by reflection on the adapter's second booking, and notifyItemChanged
        // rebinds that row. Index 2 of compoundDrawables is the right-hand drawable, which must
        // then be absent.
        Booking::class.java.getDeclaredField("cardBrand").apply { isAccessible = true }.set(list.adapter!!.field<ArrayList<Booking>>("prevBookings")[1], null)
        list.adapter!!.notifyItemChanged(1) // the card trip, as if paid with a card saved with no brand
        assertEquals(null, RowPreviousBookingBinding.bind(row(list, 1)).cardNumberText.compoundDrawables[2])
        val job = book("0501234567", 24.47, 54.35, 3)
        // The job is taken to its end, so a refresh brings the list from 3 to 4 rides.
        repeat(6) { api("JobOrder.svc/JobStatus?JobID=$job") } // the dispatch stand-in takes it to the end
        pull(rides.layoutBinding.swipeContainer)
        waitUntil { count() == 4 }
    }

    @Test
    fun noRidesShowsTheEmptyState() {
        newUser()
        open("509999999")
        assertTrue(map.getString(R.string.noTrips_txt) in screenTexts(map))
    }

    @Test
    fun historyThatFailsToLoadLeavesTheLoadingState() {
        map = App.signIn()
        // The drawer opens while App.withoutServer runs, and the list's swipeContainer must still
        // become visible.
        App.withoutServer {
            map.drawer(R.id.nav_yourRides)
            rides = FragmentRidesBinding.bind(map.shown<RidesFragment>().requireView())
            waitUntil { rides.layoutBinding.swipeContainer.visibility == View.VISIBLE }
        }
    }

    @Test
    fun receiptOfACardWithoutItsBrandIsShown() {
        open("508888888") // one trip, paid by a card whose brand the server left out
        ride(0).receiptButton.performClick()
        val b = FragmentReceiptDialogBinding.bind(map.shown<ReceiptDialogFragment>().requireView())
        // master_msg is filled with the card's last four digits even without a brand.
        assertEquals(String.format(map.getString(R.string.master_msg), "4444"), b.paymentByText.text.toString())
    }

    @Test
    fun receiptIsShownAndSavedAsAnImage() {
        // Storage permissions are granted, so saving reaches the file write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        open()
        ride(1).receiptButton.performClick() // the card trip to the airport
        val dialog = map.shown<ReceiptDialogFragment>()
        val b = FragmentReceiptDialogBinding.bind(dialog.requireView())
        assertEquals("AD 1 34567", b.receiptTaxiNoText.text.toString())
        assertEquals(String.format(map.getString(R.string.visa_msg), "1111"), b.paymentByText.text.toString())
        // No frames are drawn, so the dialog view is measured 1080 wide at its natural height and
        // laid out before it is saved as an image.
        dialog.requireView().run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED); layout(0, 0, 1080, measuredHeight) }
        b.saveButton.performClick()
        alert(map.getString(R.string.receiptSaved_msg))
        // The receipt is written under the app's external files directory and must not be empty.
        assertTrue(File(map.getExternalFilesDir(null), "DCIM/SymeVan/receipt_R1002.jpg").length() > 0)
    }

    @Test
    fun unratedRideIsRatedFromTheList() {
        open()
        ride(0).rateButton.performClick()
        val r = FragmentRateDialogBinding.bind(map.shown<RateDialogFragment>().requireView())
        r.serviceRating.rating = 4f
        r.driverRating.rating = 5f
        r.submitButton.performClick()
        alert(map.getString(R.string.successfullySubmitted_txt))
        // The Backend history records the submitted service and driver ratings.
        assertTrue(api("Job.svc/History?MobileNo=0501234567").contains("\"ServiceRatings\":\"4\",\"DriverRatings\":\"5\""))
    }

    @Test
    fun driversProfileIsShown() {
        open()
        ride(0).profileButton.performClick()
        val d = FragmentDriverDialogBinding.bind(map.shown<DriverDialogFragment>().requireView())
        // The profile arrives after the dialog opens, so the test waits for a name first.
        waitUntil { d.driverNameText.text.isNotEmpty() }
        assertEquals("Joseph Mensah", d.driverNameText.text.toString())
        assertEquals("Ghana", d.driverNationalityText.text.toString())
        assertEquals("550102", d.permitNoText.text.toString())
    }

    @Test
    fun scheduledRidesAreListedAssignedOnesWithTheirTaxi() {
        open(scheduled = true)
        assertEquals(2, count())
        val soon = scheduled(0)
        assertEquals("Work", soon.advancePickUpAddressText.text.toString())
        // Row 0 is the assigned ride: it shows its taxi and offers no reschedule, while row 1 has
        // no taxi yet.
        assertEquals(View.VISIBLE, soon.taxiNoContainer.visibility)
        assertEquals(View.GONE, soon.rescheduleButton.visibility)
        assertEquals(View.GONE, scheduled(1).taxiNoContainer.visibility)
        // a row recycled from the assigned ride to the unassigned one, and back
        val a = rides.layoutBinding.contentList.adapter as AdvanceBookingAdapter
        // One holder is bound to row 0, then 1, then 0 again. This checks that values set for one
        // ride are reset when the holder is reused for the other.
        val h = a.onCreateViewHolder(rides.layoutBinding.contentList, 0)
        a.onBindViewHolder(h, 0)
        a.onBindViewHolder(h, 1)
        assertEquals(View.VISIBLE, h.arrowIV.visibility)
        a.onBindViewHolder(h, 0)
        // Clicking the holder rebound to ride 0 must leave ride 1's cancel area hidden.
        h.itemView.performClick() // the assigned ride's row opens no other ride
        assertEquals(View.GONE, scheduled(1).cancelAdvanceContainer.visibility)
    }

    @Test
    fun scheduledRideIsCancelledWithAReason() {
        open(scheduled = true)
        // Row 1 is opened first so its cancel button can be tapped.
        row(rides.layoutBinding.contentList, 1).performClick()
        scheduled(1).cancelAdvanceBookingButton.performClick()
        val c = FragmentCancelBookingDialogBinding.bind(map.shown<CancelBookingDialogFragment>().requireView())
        // A reason is chosen by tapping the text of the first reason row.
        row(c.cancelBookingList, 0).findViewById<View>(R.id.reason_text).performClick()
        c.cancelBookingWithReasonButton.performClick()
        // The list drops to one ride, and the Backend no longer holds the cancelled one.
        waitUntil { count() == 1 }
        assertTrue(!api("AdvanceJob.svc/Retrieve?MobileNo=0501234567").contains("\"Home\""))
    }

    @Test
    fun scheduledRideIsRescheduledButNotToWithinHalfAnHour() {
        open(scheduled = true)
        scheduled(1).rescheduleButton.performClick()
        val r = FragmentRescheduleDialogBinding.bind(map.shown<RescheduleDialogFragment>().requireView())
        // Sets the date and the time each through its picker to minutesAhead from now, confirming
        // each with its positive button. settle(100) lets each choice apply before the next tap.
        fun pick(minutesAhead: Int) {
            val t = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesAhead) }
            r.dateContainer.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(t[Calendar.YEAR], t[Calendar.MONTH], t[Calendar.DATE]); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            settle(100)
            r.timeContainer.performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(t[Calendar.HOUR_OF_DAY], t[Calendar.MINUTE]); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            settle(100)
            r.changeBookingButton.performClick()
        }
        pick(10)
        // Ten minutes ahead falls within the half hour, so an alert refuses it and nothing is
        // sent.
        alert(map.getString(R.string.advanceBookingDateTimeError_msg))
        pick(180)
        waitUntil { ShadowToast.getTextOfLatestToast() == map.getString(R.string.reScheduleBooking_msg) }
        // Seconds since the epoch, as WhenToPickup is compared. A stored time within 120 s of 180
        // minutes ahead passes.
        val due = System.currentTimeMillis() / 1000 + 180 * 60
        assertTrue(Regex("\"WhenToPickup\":\"(\\d+)").findAll(api("AdvanceJob.svc/Retrieve?MobileNo=0501234567")).any { Math.abs(it.groupValues[1].toLong() - due) < 120 })
    }

    @Test
    fun assignedScheduledRideContactsItsDriverSharesAndTracksTheTaxi() {
        open(scheduled = true)
        val b = scheduled(0)
        b.root.findViewById<View>(R.id.callDriver_text).performClick()
        // Calling the driver starts an intent whose data is a tel: URI with the driver's number.
        assertEquals("tel:0521110001", started().data.toString())
        b.root.findViewById<View>(R.id.whatsApp_text).performClick()
        // The chat intent's link starts with the driver's number and carries a maps query for the
        // pickup location.
        assertTrue(started().data.toString().startsWith("https://wa.me/971521110001?text=https://maps.google.com/maps?q=24.501"))
        b.root.findViewById<View>(R.id.shareTrip_text).performClick()
        // The shared text carries an encrypted id of at least 20 word characters after "=", and
        // decrypting it must give the booking's job id.
        val id = Regex("=([\\w-]{20,})").find(started().getStringExtra(Intent.EXTRA_TEXT)!!)!!.groupValues[1]
        assertEquals("3002", EncryptionUtils.decrypt(id))
        b.root.findViewById<View>(R.id.trackTaxi_text).performClick()
        val trip = FragmentSharedTripBinding.bind(map.shown<SharedTripFragment>().requireView())
        // Tracking opens SharedTripFragment, and poll runs the clock until its status shows this
        // ride's taxi.
        poll { trip.layoutBinding.jobStatusContainer.visibility == View.VISIBLE }
        assertEquals("AD 1 12345", trip.layoutBinding.taxiNoText.text.toString())
    }

    @Test
    fun hotelWatchesItsCurrentOrdersAndCancelsAnActiveOne() {
        val job = book("0507654321", 24.4615, 54.3173, 13)
        open("507654321")
        // The hotel account lists the new booking together with one order it already had.
        assertEquals(2, count())
        val active = RowCurrentBookingBinding.bind(row(rides.layoutBinding.contentList, 0))
        assertEquals("J$job", active.jobNumberText.text.toString())
        active.root.performClick()
        val polled = rides.layoutBinding.contentList.adapter
        // A new adapter instance means a poll has rebuilt the list. The cancel button still
        // showing proves the tapped row stayed open across it.
        waitUntil { rides.layoutBinding.contentList.adapter !== polled } // the next poll keeps the tapped row open
        // Bound afresh on each call, because polls replace the rows.
        fun cancel() = RowCurrentBookingBinding.bind(row(rides.layoutBinding.contentList, 0)).cancelCurrentBookingButton
        assertEquals(View.VISIBLE, cancel().visibility)
        row(rides.layoutBinding.contentList, 0).performClick() // and it closes again
        assertEquals(View.GONE, cancel().visibility)
        row(rides.layoutBinding.contentList, 0).performClick()
        cancel().also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
        // Once the cancel is tapped, row 1 keeps its contact-driver area hidden.
        assertEquals(View.GONE, RowCurrentBookingBinding.bind(row(rides.layoutBinding.contentList, 1)).contactDriverContainer.root.visibility)
        val c = FragmentCancelBookingDialogBinding.bind(map.shown<CancelBookingDialogFragment>().requireView())
        row(c.cancelBookingList, 0).findViewById<View>(R.id.reason_text).performClick()
        c.cancelBookingWithReasonButton.performClick()
        waitUntil { RowCurrentBookingBinding.bind(row(rides.layoutBinding.contentList, 0)).cancelReasonText.text.toString() == "Cancelled" }
        // The Backend job status must then carry that status field.
        waitFor { api("JobOrder.svc/JobStatus?JobID=$job").takeIf { "\"status\":8" in it } }
    }
}
