/*
 * Drives these flows end to end under Robolectric against the Backend server: scanning a trip
 * code, paying with saved or new cards or Samsung Pay, rating, and following shared-trip links.
 * Each test signs in through App, clicks real views, waits on the main looper through waitFor and
 * waitUntil, and checks results both on screen and by asking the Backend over HTTP through api.
 * The top-level helpers are also used by the package's other tests. forResult can be nested inside
 * a use block so that chained activities each hand back their result in order. setUp and
 * billingUnpaid bracket every test, so approval and Samsung Pay settings made by one test never
 * carry into the next.
 */
package symevan.abudhabi.taxi.fragments

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.RemoteView
import com.notbytes.barcode_reader.BarcodeReaderFragment
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.activities.PaymentActivity
import symevan.abudhabi.taxi.activities.ScanKitActivity
import symevan.abudhabi.taxi.booking.field
import symevan.abudhabi.taxi.databinding.FragmentBarcodeBinding
import symevan.abudhabi.taxi.databinding.FragmentManualScanCardDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentPaymentDetailsDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentRateDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentSelectCardsDialogBinding
import symevan.abudhabi.taxi.databinding.RowSelectCardBinding
import symevan.abudhabi.taxi.databinding.FragmentSharedTripBinding
import symevan.abudhabi.taxi.models.Cards
import symevan.abudhabi.taxi.utils.EncryptionUtils
import symevan.abudhabi.taxi.waitFor
import symevan.abudhabi.taxi.waitUntil
import java.net.URL
import java.time.Duration

/** The backend stand-in's answer to [path] (its state as the app would read it). */
fun api(path: String): String = URL("http://127.0.0.1:${Backend.port()}/$path").readText()

/** The fragment of type [T] the activity shows (with a view). */
inline fun <reified T : Fragment> FragmentActivity.shown(): T =
    waitFor { supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T? }

/** Checks the message of the alert on top and presses its positive button. */
fun alert(message: String) {
    // waitFor retries until the lambda returns non-null; taking the last dialog that is still
    // showing skips alerts already dismissed but still kept in the shadow's list.
    val d = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } as AlertDialog? }
    assertEquals(message, d.findViewById<TextView>(android.R.id.message)!!.text.toString())
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Waits for the dismissal so a following alert call cannot match this same dialog again.
    waitUntil { !d.isShowing }
}

/** Whether a progress bar that a screen adds itself (one without an id) shows under [root]. */
fun progressShown(root: View): Boolean = root is ProgressBar && root.id == View.NO_ID && root.isShown ||
    root is ViewGroup && (0 until root.childCount).any { progressShown(root.getChildAt(it)) }

/** Recreates [a] from its saved state, as Android does when the device turns; returns the new screen. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> rotated(a: T): T =
    (ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(a)) as ActivityController<T>).recreate().get()

/** The link that shares trip [job], as the app sends it. */
fun tripLink(job: String): Uri = Uri.parse("https://livetrip.example/livetrip.php?jobID=" + Uri.encode(EncryptionUtils.encrypt(job)))

/** Runs the activity [from] started for a result (checking its class) and returns its result to [from]. */
fun <T : Activity> forResult(from: Activity, cls: Class<T>, use: (T) -> Unit = {}): Intent {
    // nextStartedActivityForResult consumes each entry, so a started intent with no component is
    // dropped and waitFor polls for the next one.
    val started = waitFor { shadowOf(from).nextStartedActivityForResult?.takeIf { it.intent.component != null } } // not permission requests
    // The started intent's text is the failure message, so a wrong target shows what was actually
    // started.
    assertEquals(started.intent.toString(), cls.name, started.intent.component?.className)
    // The activity is built from the very intent that was started, so it receives its extras.
    val a = Robolectric.buildActivity(cls, started.intent).setup().get()
    use(a)
    // Only once the started screen finishes is its result code and data final.
    waitUntil { a.isFinishing }
    // Delivers that result to from as Android would. The started intent is returned so callers can
    // check extras such as pt_amount.
    shadowOf(from).receiveResult(started.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
    return started.intent
}

/** Books a taxi now for [mobile] straight at the backend (as another phone would); its job id. */
fun book(mobile: String, lat: Double, lon: Double, type: Int) =
    Regex("\"UID\":\"(\\d+)\"").find(api("JobOrder.svc/Job?MobileNo=$mobile&Lat=$lat&Lon=$lon&TaxiType=$type"))!!.groupValues[1]

/** Idles the main looper for [ms] of real time (replies that nothing on screen waits for). */
fun settle(ms: Long = 400) { val end = System.currentTimeMillis() + ms; waitUntil { System.currentTimeMillis() > end } }

/** Runs the main looper's clock on, a second a step, until [done] holds (screens that poll). */
fun poll(done: () -> Boolean) {
    // A real-time limit of 30 s; check throws with the message below when it runs out.
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out polling" }
        // idleFor moves the looper clock on one second and runs callbacks that fall due, such as a
        // screen's next poll. The short sleep then gives work off the main looper real time to
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }
}

/** Row [i] of a list (laid out first: tests draw no frames). */
fun row(list: RecyclerView, i: Int): View {
    // A fixed exact size, so the RecyclerView lays out and binds rows without a drawn frame.
    // findViewHolderForAdapterPosition is null for a row outside that area, and the !! then fails.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(i)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * Set by signing in. scan signs in only while this is unset, so later scans in one test reuse
     * the same screen and ignore their mobile argument.
     */
    private lateinit var map: MapActivity

    @Before
    fun setUp() {
        App.backend()
        // Granted up front, so the camera and storage paths run without permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun billingUnpaid() {
        // These restore defaults that tests rely on unless they set otherwise: Backend declining
        // payments, PayTabActivity not approving, Samsung Pay unsupported and no payment
        // credential.
        Backend.setPaymentsApproved(false)
        PayTabActivity.setApprovedForTest(false)
        SamsungPay.setStatusForTest(SpaySdk.SPAY_NOT_SUPPORTED)
        PaymentManager.setPaymentCredentialForTest(null)
    }

    /** Taps the QR button on the map and feeds the barcode reader [code]. */
    private fun scan(code: String, mobile: String = "501234567") {
        if (!::map.isInitialized) map = App.signIn(mobile)
        map.findViewById<View>(R.id.qrCode_image).performClick()
        val scanner = map.shown<BarcodeFragment>()
        (scanner.childFragmentManager.findFragmentById(R.id.barcode_fragment) as BarcodeReaderFragment).feedForTest(code)
    }

    /**
     * Binds whatever view the dialog has now, so call it again after its view is recreated instead
     * of keeping an old binding.
     */
    private fun paymentDetails() = FragmentPaymentDetailsDialogBinding.bind(map.shown<PaymentDetailsDialogFragment>().requireView())

    /** Pays on PaymentActivity (save-card ticked or not) through the PayTabs stand-in. */
    private fun payNewCard(from: Activity, save: Boolean) = forResult(from, PaymentActivity::class.java) { p ->
        p.findViewById<CheckBox>(R.id.saveCard_checkBox).isChecked = save
        // The confirm button is found by its text. Index 0 fails if nothing matches. The nested
        // forResult runs PayTabActivity from PaymentActivity, so PaymentActivity gets the payment
        // result before the outer forResult waits for it to finish.
        ArrayList<View>().also { p.window.decorView.findViewsWithText(it, p.getString(R.string.confirm_txt), View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        forResult(p, PayTabActivity::class.java)
    }

    @Test
    fun scanningATaxiCodeOpensItsTripForPayment() {
        // The expected fare 27.5 is formatted through aed_msg exactly as the dialog formats it.
        scan("https://itc.gov.ae/?qr=100001")
        val b = paymentDetails()
        assertEquals("100001", b.jobNumberTextView.text.toString())
        assertEquals(map.getString(R.string.aed_msg, 27.5), b.tripFareMaterialTextView.text.toString())
    }

    @Test
    fun huaweiScanKitCodeOpensItsTrip() {
        // With this manufacturer the QR button starts ScanKitActivity for a result instead of
        // showing BarcodeFragment, which forResult checks by class.
        ShadowBuild.setManufacturer("HUAWEI")
        map = App.signIn()
        map.findViewById<View>(R.id.qrCode_image).performClick()
        // The RemoteView is the first child of qrCode_frameLayout. forResult waits for
        // ScanKitActivity to finish after the code is fed, then returns its result to map.
        forResult(map, ScanKitActivity::class.java) { s ->
            (s.findViewById<ViewGroup>(R.id.qrCode_frameLayout).getChildAt(0) as RemoteView)
                .feedForTest("http://itc.gov.ae?qr=100001")
        }
        assertEquals("100001", paymentDetails().jobNumberTextView.text.toString())
    }

    @Test
    fun badOrPaidCodesAreRefused() {
        // A non-numeric qr value gets the same invalid-code alert as an unknown number.
        scan("https://itc.gov.ae/?qr=ABC")
        alert(map.getString(R.string.invalidCode_msg))
        scan("https://itc.gov.ae?qr=424242") // numeric but no such trip
        alert(map.getString(R.string.invalidCode_msg))
        // A bare number without a link is also looked up, and this trip answers with the
        // already-paid alert.
        scan("100002")
        alert(map.getString(R.string.alreadyPaid_msg))
    }

    @Test
    fun tripCodeEnteredByHandOpensItsTrip() {
        map = App.signIn()
        map.findViewById<View>(R.id.qrCode_image).performClick()
        FragmentBarcodeBinding.bind(map.shown<BarcodeFragment>().requireView()).cannotScanTextView.performClick()
        val dialog = map.shown<ManualScanCardDialogFragment>()
        val b = FragmentManualScanCardDialogBinding.bind(dialog.requireView())
        // An empty code sets an error on the input layout instead of opening anything.
        b.proceedButton.performClick()
        assertTrue(b.enterCodeTextInputLayout.error != null)
        // The surrounding spaces still lead to trip 100001 below, so the input is trimmed before
        // the lookup.
        b.enterCodeTextInputEditText.setText(" 100001 ")
        b.proceedButton.performClick()
        // Checked straight after the click, before the reply lands. progressShown looks only for
        // id-less progress bars in the dialog's own window.
        assertTrue(progressShown(dialog.requireDialog().window!!.decorView)) // while the trip is asked for
        assertEquals("100001", paymentDetails().jobNumberTextView.text.toString())
    }

    @Test
    fun scannerAndTripCodeDialogOutliveATurnOfTheDevice() {
        map = App.signIn()
        map.findViewById<View>(R.id.qrCode_image).performClick()
        map.shown<BarcodeFragment>()
        // rotated returns the recreated activity, and the old one is destroyed, so every later
        // lookup must go through the new map.
        map = rotated(map)
        FragmentBarcodeBinding.bind(map.shown<BarcodeFragment>().requireView()).cannotScanTextView.performClick()
        map.shown<ManualScanCardDialogFragment>()
        map = rotated(map)
        assertTrue(map.shown<ManualScanCardDialogFragment>().requireDialog().isShowing)
    }

    /** Taps Pay once the dialog has the user's saved cards (nothing on screen tells when). */
    private fun payWithSavedCards() {
        val f = map.shown<PaymentDetailsDialogFragment>()
        // Read by reflection because no view shows when the saved cards have arrived. The test
        // waits until the private list is non-empty before tapping Pay.
        val cards = PaymentDetailsDialogFragment::class.java.getDeclaredField("savedCards").apply { isAccessible = true }
        waitUntil { (cards.get(f) as List<*>).isNotEmpty() }
        paymentDetails().payButton.performClick()
    }

    private fun cards() = FragmentSelectCardsDialogBinding.bind(map.shown<SelectCardsDialogFragment>().requireView())

    /**
     * The mobile and trip match scan's default account and code 100001. This holds when the trip
     * info reply contains that status field.
     */
    private fun tripPaid() = api("PayTabs.svc/TripInfo?Mobileno=0501234567&UniqueQRID=100001").contains("\"status\":3")

    @Test
    fun newCardPaysTheTripWithATipSavesTheCardAndAsksForARating() {
        // Both must approve for a new card: the Backend for its record, and PayTabActivity for the
        // result it returns.
        Backend.setPaymentsApproved(true)
        PayTabActivity.setApprovedForTest(true)
        scan("100001", "507654321") // the hotel customer has no saved cards
        val b = paymentDetails()
        // Typing then clearing the tip must bring the total back to the bare fare, 27.5.
        b.tipEditText.setText("5")
        b.tipEditText.setText("") // the tip cleared again
        assertEquals(map.getString(R.string.aed_msg, 27.5), b.totalFareMaterialTextView.text.toString())
        b.tipEditText.setText(".") // a tip typed from its decimal point
        b.tipEditText.setText("5")
        // A "." followed by 5 leaves a tip of 5, so the total is 27.5 + 5 = 32.5.
        assertEquals(map.getString(R.string.aed_msg, 32.5), b.totalFareMaterialTextView.text.toString())
        // Lets outstanding replies arrive before Pay is tapped.
        settle()
        b.payButton.performClick()
        // payNewCard returns the intent that started PaymentActivity, which carries the amount to
        // charge.
        assertEquals(32.5, payNewCard(map, save = true).getDoubleExtra("pt_amount", 0.0), 0.001) // the fare and the tip
        alert(map.getString(R.string.paymentSuccess_msg, "32.5")) // the amount charged
        map.shown<RateDialogFragment>()
        assertTrue(tripPaid())
        // Save was ticked, so the Backend now lists the card for this mobile.
        assertTrue(api("PayTabs.svc/GetCards?MobileNo=0507654321").contains("\"First4Digits\":\"4111\""))
    }

    @Test
    fun anotherCardDeclinedShowsTheBanksAnswerAndLeavesTheTripUnpaid() {
        scan("100001")
        // A tip of 2.5 on the 27.5 fare makes the 30.0 charged below.
        paymentDetails().tipEditText.setText("2.5")
        payWithSavedCards()
        // Skips the saved cards and pays with a new one through PaymentActivity.
        cards().otherCardButton.performClick()
        assertEquals(30.0, payNewCard(map, save = true).getDoubleExtra("pt_amount", 0.0), 0.001)
        // Approvals stay off from billingUnpaid, so the returned decline text is shown as is.
        alert("Transaction declined")
        assertTrue(!tripPaid())
        // Only the one card saved before remains: a declined card is not stored even with save
        // ticked.
        assertEquals(1, Regex("CardID").findAll(api("PayTabs.svc/GetCards?MobileNo=0501234567")).count()) // nothing saved
    }

    @Test
    fun savedCardPaysTheTripWhichIsThenRatedOnce() {
        // Only the Backend approves here, because a saved card is charged without PayTabActivity.
        Backend.setPaymentsApproved(true)
        scan("100001")
        payWithSavedCards()
        val c = cards()
        assertEquals(View.GONE, c.samsungPayContainerFrameLayout.visibility) // Samsung Pay stand-in: not available
        row(c.selectCardList, 0).performClick()
        // The amount shows with two decimals in this message.
        alert("Payment of AED 27.50 successful")
        assertTrue(tripPaid())
        val r = FragmentRateDialogBinding.bind(map.shown<RateDialogFragment>().requireView())
        r.serviceRating.rating = 2f
        r.driverRating.rating = 3f
        // Choosing unsatisfied reveals the reason container; the spinner and comment below fill it
        // in.
        r.unsatisfiedRadioButton.performClick()
        assertEquals(View.VISIBLE, r.satisfactionReasonLinearLayout.visibility)
        r.unSatisfactionSpinner.setSelection(2)
        r.commentsInput.setText("Took a longer route")
        r.submitButton.performClick()
        alert(map.getString(R.string.successfullySubmitted_txt))
        // A fresh dialog for the same trip: submitting again is answered with the
        // already-submitted alert.
        RateDialogFragment.newInstance("100001").show(map.supportFragmentManager, "again")
        FragmentRateDialogBinding.bind(map.shown<RateDialogFragment>().requireView()).submitButton.performClick()
        alert(map.getString(R.string.alreadySubmitted_txt))
    }

    @Test
    fun savedCardDeclinedByTheBankShowsAnError() {
        scan("100001")
        payWithSavedCards()
        val list = cards().selectCardList
        // field reads the adapter's private card list. A second card with no brand is appended, at
        // index 1 after the one saved card.
        list.adapter!!.field<ArrayList<Cards>>("cards").add(Gson().fromJson("""{"CardID":"C9","First4Digits":"5555","Last4Digits":"4444"}""", Cards::class.java))
        list.adapter!!.notifyItemInserted(1) // a second card, which the server sent with no brand
        // The number shows as first four digits, a mask, and last four digits even without a
        // brand.
        assertEquals("5555 **** **** 4444", RowSelectCardBinding.bind(row(list, 1)).cardNumberTextView.text.toString())
        // Row 0 is the saved card. With payments not approved, the charge fails and the app shows
        // its server-error alert.
        row(list, 0).performClick()
        alert(map.getString(R.string.serverError_msg))
        assertTrue(!tripPaid())
    }

    @Test
    fun samsungPayMadeAvailableHandsItsTokenToPayTabs() {
        // A ready status and a credential make the Samsung Pay container visible in the card list.
        SamsungPay.setStatusForTest(SpaySdk.SPAY_READY)
        PaymentManager.setPaymentCredentialForTest("spay-credential")
        PayTabActivity.setApprovedForTest(true)
        scan("100001", "507654321")
        paymentDetails().tipEditText.setText("5")
        settle()
        // This account has no saved cards, so Pay is tapped after a plain settle instead of
        // payWithSavedCards.
        paymentDetails().payButton.performClick()
        val c = cards()
        assertEquals(View.VISIBLE, c.samsungPayContainerFrameLayout.visibility)
        c.layoutBinding.samsungPaymentLinearLayout.performClick()
        val started = forResult(map, PayTabActivity::class.java)
        // The Samsung Pay credential travels to PayTabActivity as the SamPayJson extra, with the
        // amount including the tip.
        assertEquals("spay-credential", started.getStringExtra("SamPayJson"))
        assertEquals(32.5, started.getDoubleExtra("pt_amount", 0.0), 0.001)
        alert(map.getString(R.string.paymentSuccess_msg, "32.5")) // the amount charged
        map.shown<RateDialogFragment>()
    }

    @Test
    fun sharedTripOpenedSignedOutOutlivesARotationAndStopsPollingOnceLeft() {
        // The finally block restores the values the other tests run with, even when an assertion
        // fails.
        Backend.setDispatch(100000, 0) // the taxi stays searched for
        try {
            // Booked straight at the Backend, so the app on this device holds nothing about the
            // trip. tripLink encrypts the job id as the shared link does.
            val job = book("0501234567", 24.47, 54.35, 3)
            val link = tripLink(job)
            // The controller is kept because recreate swaps the activity: after that, c.get()
            // returns the new one.
            val c = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            map = c.get()
            map.shown<SharedTripFragment>()
            settle() // the first status reply: the next poll is set for later
            c.recreate() // the device rotated
            assertTrue(!map.isFinishing)
            FragmentSharedTripBinding.bind(c.get().shown<SharedTripFragment>().requireView()).closeTripImage.performClick()
            assertTrue(c.get().isFinishing) // signed out, the trip is left with the app
            // The screen and its fragment are taken through destroy, so polls run below only
            // against a screen that is gone, and none may crash.
            c.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // the polls set before come due
        } finally { Backend.setDispatch(1, 0) }
    }

    @Test
    fun sharedTripLeftWithATrackingReplyOnItsWayIgnoresIt() {
        val job = book("0501234567", 24.47, 54.35, 3)
        repeat(3) { api("JobOrder.svc/JobStatus?JobID=$job") } // the passenger is in the taxi by the app's first poll
        App.signIn()
        val link = tripLink(job)
        map = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val trip = FragmentSharedTripBinding.bind(map.shown<SharedTripFragment>().requireView())
        // poll advances the clock a second at a time until the first status reply shows the job.
        poll { trip.layoutBinding.jobStatusContainer.visibility == View.VISIBLE }
        settle() // the first tracking reply: the next poll is set for later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the next tracking poll goes out
        trip.closeTripImage.performClick() // signed in, the trip screen is closed at once
        waitUntil { api("Job.svc/History?MobileNo=0501234567").contains("\"JobID\":\"$job\"") } // that poll is answered: the trip has ended
        settle() // its reply comes in: no alert for the screen left, and no crash
        // No showing dialog carries the trip-invalid text.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == map.getString(R.string.tripInvalid_txt) })
    }

    @Test
    fun sharedTripLinkFollowsThatTaxi() {
        val job = book("0501234567", 24.47, 54.35, 3)
        App.signIn()
        val link = tripLink(job)
        map = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val trip = FragmentSharedTripBinding.bind(map.shown<SharedTripFragment>().requireView())
        poll { trip.layoutBinding.jobStatusContainer.visibility == View.VISIBLE }
        // The job number is shown with a J prefix.
        assertEquals("J$job", trip.layoutBinding.jobIDText.text.toString())
        assertTrue(trip.layoutBinding.callDriverNameText.text.isNotEmpty())
    }
}
