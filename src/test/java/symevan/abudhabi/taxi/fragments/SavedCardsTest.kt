/*
 * Robolectric tests of the saved-payment-cards screen. Each test signs in against the stub
 * backend, opens the screen from the map's navigation drawer, and then drives the card list, the
 * add-card button or the edit and delete controls. The top-level helpers open a drawer item,
 * register a fresh number that has no cards, and trigger a swipe refresh by calling the layout's
 * private listener through reflection. The class keeps the signed-in MapActivity in a field that
 * `open` sets and `empty` reads, so `open` must run first. The PayTabs approval flag is reset
 * after every test.
 */
package symevan.abudhabi.taxi.fragments

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.booking.field
import symevan.abudhabi.taxi.databinding.FragmentSavedCardsBinding
import symevan.abudhabi.taxi.databinding.RowSavedCardBinding
import symevan.abudhabi.taxi.models.Cards
import symevan.abudhabi.taxi.screenTexts
import symevan.abudhabi.taxi.waitUntil

/** Opens the drawer item [item] on the map. */
fun MapActivity.drawer(item: Int) = findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)

/** Registers [mobile] with the backend (as the register screen does) so it can sign in with nothing on record. */
fun newUser(mobile: String = "0509999999") {
    // The OTP step uses the code the stub backend recorded for this number when Add ran, so the
    // two requests must run in this order.
    api("Registration.svc/Add?MobileNo=$mobile&Name=New%20User")
    api("Registration.svc/OTP?MobileNo=$mobile&OTPValue=" + Backend.lastOtp(mobile))
}

/** Pulls [swipe] down to refresh, as a finger does. */
fun pull(swipe: SwipeRefreshLayout) =
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

@RunWith(RobolectricTestRunner::class)
class SavedCardsTest {
    // Set only by open. Calling empty before open throws UninitializedPropertyAccessException.
    private lateinit var map: MapActivity

    @Before
    fun setUp() = App.backend()

    // Runs after every test so the forced approval from the add-card test does not leak into the
    // next one. The declined test relies on the flag being false.
    @After
    fun unpaid() = PayTabActivity.setApprovedForTest(false)

    // Signs in as mobile, picks the saved-cards drawer item and binds to the view of the
    // SavedCardsFragment then shown. The default number, with a leading zero, is the one the
    // delete test queries on the backend.
    private fun open(mobile: String = "501234567"): FragmentSavedCardsBinding {
        map = App.signIn(mobile)
        map.drawer(R.id.nav_savedPaymentCards)
        return FragmentSavedCardsBinding.bind(map.shown<SavedCardsFragment>().requireView())
    }

    private fun firstCard(b: FragmentSavedCardsBinding): RowSavedCardBinding {
        // The adapter fills only after the cards load, so this waits for at least one item. A null
        // adapter counts as zero instead of failing.
        waitUntil { b.layoutStateBinding.contentList.adapter?.itemCount ?: 0 > 0 }
        return RowSavedCardBinding.bind(row(b.layoutStateBinding.contentList, 0))
    }

    // True once the no-saved-cards text is among the texts on the map's screen.
    private fun empty() = map.getString(R.string.noSavedCards_txt) in screenTexts(map)

    @Test
    fun savedCardsAreListed() {
        val b = open()
        val card = firstCard(b)
        assertEquals("4111 **** **** 1111", card.cardNumberTextView.text.toString())
        assertEquals("First Abu Dhabi Bank", card.bankNameTextView.text.toString())
        val list = b.layoutStateBinding.contentList
        // A card parsed from JSON with only an id and its first and last four digits is appended
        // straight into the adapter's private list through reflection.
        list.adapter!!.field<ArrayList<Cards>>("cards").add(Gson().fromJson("""{"CardID":"C9","First4Digits":"5555","Last4Digits":"4444"}""", Cards::class.java))
        list.adapter!!.notifyItemInserted(1) // a second card, which the server sent with no brand
        // The number is built from the first four digits, three masked groups and the last four,
        // so 5555 and 4444 give the expected string even with no bank or brand.
        assertEquals("5555 **** **** 4444", RowSavedCardBinding.bind(row(list, 1)).cardNumberTextView.text.toString())
    }

    @Test
    fun noCardsShowsTheEmptyStateUntilARefreshFindsOne() {
        // A newly registered number has nothing on record, so the screen starts empty.
        newUser()
        // open takes the number without its leading zero, while newUser and the backend call below
        // use it with the zero.
        val b = open("509999999")
        waitUntil { empty() }
        assertEquals(View.GONE, b.editCardsToggleButton.visibility)
        api("PayTabs.svc/SaveCard?MobileNo=0509999999&Token=tok-new") // a card saved meanwhile (on a payment)
        // The card saved on the backend shows only after this refresh; a gesture is not simulated,
        // the listener is called directly.
        pull(b.layoutStateBinding.swipeContainer)
        assertEquals("4111", firstCard(b).cardNumberTextView.text.substring(0, 4))
    }

    @Test
    fun addingACardRunsThePayTabsPreAuthorisation() {
        // Forces the PayTabs screen to report approval. The @After method clears it again.
        PayTabActivity.setApprovedForTest(true)
        val b = open()
        b.addCardFab.performClick()
        alert(map.getString(R.string.addCard_msg))
        val started = forResult(map, PayTabActivity::class.java)
        // The pre-authorisation must be for exactly 1.0, because the third argument is
        // assertEquals' tolerance and is zero.
        assertEquals(1.0, started.getDoubleExtra("pt_amount", 0.0), 0.0)
        assertTrue(started.getBooleanExtra("pt_is_preauth", false))
        alert(map.getString(R.string.addCardSuccess_msg))
    }

    @Test
    fun addingACardDeclinedShowsTheBanksAnswer() {
        // The approval flag is left false here, so the expected outcome is the declined alert
        // instead of the success one.
        open().addCardFab.performClick()
        alert(map.getString(R.string.addCard_msg))
        forResult(map, PayTabActivity::class.java)
        alert("Transaction declined")
    }

    @Test
    fun deletingACardAsksFirstThenEmptiesTheList() {
        val b = open()
        val card = firstCard(b)
        // Edit mode is what must make the per-row delete icon visible.
        b.editCardsToggleButton.isChecked = true
        firstCard(b).deleteCardImageView.also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
        // The confirmation text is deleteCard_msg formatted with the number the row showed, read
        // before the delete.
        alert(String.format(map.getString(R.string.deleteCard_msg), card.cardNumberTextView.text))
        alert(map.getString(R.string.deleteCardSuccess_msg))
        waitUntil { empty() }
        // The backend must have dropped the card as well: its GetCards reply for this number no
        // longer contains any CardID.
        assertTrue(!api("PayTabs.svc/GetCards?MobileNo=0501234567").contains("CardID"))
    }
}
