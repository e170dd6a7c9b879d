/*
 * Robolectric tests that sign in, open the Support screen from the navigation drawer and walk
 * through its tabs. They cover the complaints and lost-and-found lists with search and status
 * filter, the forms that register a complaint or lost item with a photo, feedback, the contact-us
 * map pins and links, and the FAQ, rights, guide, about and tell-a-friend screens. setUp grants
 * camera and storage permissions, signs in and drains the started-activity queue, so each test
 * starts on the Support fragment. Helpers find shown fragments, read and dismiss alerts, and read
 * back from the stub backend over HTTP what the forms sent. The tests inside App.withoutServer
 * check the failure paths.
 */
package symevan.abudhabi.taxi.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.esri.arcgisruntime.mapping.view.MapView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.adapters.FilterByStatusAdapter
import symevan.abudhabi.taxi.booking.field
import symevan.abudhabi.taxi.databinding.FragmentComplaintBinding
import symevan.abudhabi.taxi.databinding.FragmentContactUsBinding
import symevan.abudhabi.taxi.databinding.FragmentFeedbackBinding
import symevan.abudhabi.taxi.databinding.FragmentLostNFoundBinding
import symevan.abudhabi.taxi.databinding.FragmentPreviousRidesDialogFragmnetBinding
import symevan.abudhabi.taxi.databinding.FragmentRegisterComplaintBinding
import symevan.abudhabi.taxi.databinding.FragmentRegisterLostNFoundBinding
import symevan.abudhabi.taxi.databinding.FragmentSupportBinding
import symevan.abudhabi.taxi.waitFor
import symevan.abudhabi.taxi.waitUntil
import java.net.URL
import java.util.Calendar
import symevan.abudhabi.taxi.databinding.FragmentRescheduleDialogBinding
import symevan.abudhabi.taxi.utils.UnitUtils

/** Issue 10: the support screens, from the drawer's Support item. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * Set in setUp. Every helper and test reads it.
     */
    private lateinit var map: MapActivity

    @Before
    fun setUp() {
        App.backend()
        // Granted up front so tapping an attachment button does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        map = App.signIn()
        // Selects Support through the activity's own menu handler, not through a click on the
        // drawer.
        map.onNavigationItemSelected(map.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_support))
        // Each nextStartedActivity call removes one entry, so this empties the queue. Later checks
        // of it, as in contact-us and tell-a-friend, then see only what the test itself started.
        while (shadowOf(map).nextStartedActivity != null) Unit
    }

    /**
     * Binds the SupportFragment currently shown and clicks the view that pick returns. This works
     * only while Support is visible, which is why tests press back between tabs.
     */
    private fun tab(pick: (FragmentSupportBinding) -> View) =
        pick(FragmentSupportBinding.bind(shown<SupportFragment>().requireView())).performClick()

    /**
     * Waits for a fragment of type T that has a view and is visible. If several qualify, it
     * returns the last one in the manager's list.
     */
    private inline fun <reified T : Fragment> shown(): T =
        waitFor { map.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null && it.isVisible } }

    /**
     * Waits until the latest dialog is an AlertDialog that is showing, so a dialog already
     * dismissed is not returned.
     */
    private fun alert(): AlertDialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    /**
     * The !! fails the test if the alert has no standard message view.
     */
    private fun alertText() = alert().findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun ok() = alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    /**
     * A null adapter counts as zero rows, so waits on a list that is not yet populated do not
     * throw.
     */
    private fun rows(list: RecyclerView) = list.adapter?.itemCount ?: 0
    /**
     * Reads the stub backend directly on its port, to check what the app stored, independent of
     * the screens.
     */
    private fun get(path: String) = URL("http://127.0.0.1:${Backend.port()}$path").readText()

    /** Feeds one camera photo to the attachment chooser the screen started. */
    private fun attachPhoto(add: View) {
        // The click must start an activity for result. A 90 by 60 bitmap is then returned under
        // the data extra with RESULT_OK, as a camera thumbnail comes back.
        add.performClick()
        val chooser = waitFor { shadowOf(map).nextStartedActivityForResult }
        shadowOf(map).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888)))
    }

    /** Opens the ride picker from [fab] once [list] has its past rides (before, the fab opens a blank form) and returns its binding. */
    private fun ridePicker(list: Fragment, fab: View): FragmentPreviousRidesDialogFragmnetBinding {
        // previousBookings is read reflectively by name, so renaming that field breaks this
        // helper.
        waitUntil { list.field<List<*>>("previousBookings").isNotEmpty() }
        fab.performClick()
        // Unlike shown, this takes the first picker with a view and does not require it to be
        // visible.
        val d = waitFor { map.supportFragmentManager.fragments.filterIsInstance<SelectRideDialogFragment>().firstOrNull { it.view != null } }
        return FragmentPreviousRidesDialogFragmnetBinding.bind(d.requireView())
    }

    @Test
    fun complaintsAreListedSearchedAndFilteredByStatus() { // G1
        tab { it.complaintsTabContainer }
        val c = FragmentComplaintBinding.bind(shown<ComplaintFragment>().requireView())
        val list = c.stateBinding.contentList
        // The seeded data gives this user exactly one complaint, which every count below depends
        // on.
        waitUntil { rows(list) == 1 }
        // One complaint gives the singular label.
        assertEquals("1 record", c.complaintRecordsText.text.toString())
        // A phrase from the complaint keeps its row, and a number it lacks hides it. The empty
        // query then restores the full list before filtering.
        c.searchComplaintInput.setQuery("longer route", false)
        assertEquals(1, rows(list))
        c.searchComplaintInput.setQuery("5999", false)
        assertEquals(0, rows(list))
        c.searchComplaintInput.setQuery("", false)
        c.filterImage.performClick()
        val filter = shown<FilterByStatusFragment>().requireView().findViewById<RecyclerView>(R.id.filter_recyclerView)
        // Holders exist only after the filter list binds, so the test waits for the first one
        // before clicking.
        waitUntil { filter.findViewHolderForAdapterPosition(0) != null }
        filter.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reason_text).performClick() // Closed
        // With only Closed ticked the one complaint is hidden, and adding In progress brings it
        // back.
        assertEquals(0, rows(list))
        filter.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.reason_text).performClick() // + In progress
        assertEquals(1, rows(list))
        // rows recycled on a scroll: In progress's holder now shows Open, and Open's In progress
        val a = filter.adapter as FilterByStatusAdapter
        // Positions 1 and 2 are rebound onto each other's holders. The ticks must follow the
        // status, not the holder, so the holder now at Open is unticked and the one now at In
        // progress is ticked.
        val (inProgress, open) = listOf(1, 2).map { filter.findViewHolderForAdapterPosition(it) as FilterByStatusAdapter.CustomViewHolder }
        a.onBindViewHolder(inProgress, 2)
        a.onBindViewHolder(open, 1)
        assertEquals(listOf(false, true), listOf(inProgress.reasonTV.isChecked, open.reasonTV.isChecked))
        open.reasonTV.performClick() // In progress off: Closed alone is left
        assertEquals(0, rows(list))
    }

    @Test
    fun complaintFromAPastRideIsRegisteredWithAPhoto() { // G2
        tab { it.complaintsTabContainer }
        val list = FragmentComplaintBinding.bind(shown<ComplaintFragment>().requireView())
        waitUntil { rows(list.stateBinding.contentList) == 1 }
        val picker = ridePicker(shown<ComplaintFragment>(), list.addComplaintFab)
        waitUntil { picker.selectRideList.findViewHolderForAdapterPosition(0) != null }
        // Picking the first past ride opens RegisterComplaint, with location and taxi number taken
        // from that ride.
        picker.selectRideList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val form = shown<RegisterComplaint>()
        val f = FragmentRegisterComplaintBinding.bind(form.requireView())
        assertTrue(f.complaintLocationInput.text!!.isNotEmpty() && f.addComplaintTaxiNoInput.text!!.isNotEmpty())
        f.submitComplaintText.performClick()
        assertEquals(map.getString(R.string.fieldRequired_txt), f.descriptionInput.error)
        // a time still to come is refused, and not sent
        val refused = System.currentTimeMillis() / 1000 + 3600
        // The date result arrives under request code 123. The time is in epoch seconds, one hour
        // ahead, so it must be refused.
        form.onActivityResult(123, Activity.RESULT_OK, Intent().putExtra("DATE", refused))
        assertEquals(map.getString(R.string.timeStampLessThanCurrentTime_msg), alertText())
        ok()
        f.descriptionInput.setText("The driver was rude")
        attachPhoto(f.attachBinding.addAttachmentImage)
        f.submitComplaintText.performClick()
        // The template is filled with an empty string, trimmed and cut to ten characters. The
        // shown alert fills in a value the test does not know, so only this prefix is compared.
        assertTrue(alertText().startsWith(map.getString(R.string.complaintRegistered_msg, "").trim().take(10)))
        ok()
        val mine = get("/Complaints.svc/GetComplaintStatus?CallerID=0501234567")
        // The backend must hold the description and a real event time, not 0, and must not hold
        // the refused time. The reply is the assertion message, so a failure prints it.
        assertTrue(mine, mine.contains("The driver was rude") && !mine.contains("\"EventDateTime\":\"0\"") && !mine.contains("$refused"))
        // The seeded complaint plus the new one.
        waitUntil { rows(list.stateBinding.contentList) == 2 }
    }

    @Test
    fun lostItemsAreListedSearchedAndAnItemIsRegistered() { // G3, G4
        tab { it.lostNFoundTabContainer }
        val l = FragmentLostNFoundBinding.bind(shown<LostNFoundFragment>().requireView())
        // One seeded lost item.
        waitUntil { rows(l.stateBinding.contentList) == 1 }
        l.lostSearchInput.setQuery("5002", false)
        assertEquals(1, rows(l.stateBinding.contentList))
        l.lostSearchInput.setQuery("7", false)
        assertEquals(0, rows(l.stateBinding.contentList))
        l.lostSearchInput.setQuery("", false)
        // This skips picking a past ride, so the form's ride fields are filled by hand below.
        ridePicker(shown<LostNFoundFragment>(), l.addLostFab).otherRideButton.performClick()
        val form = shown<RegisterLostNFoundFragment>()
        val f = FragmentRegisterLostNFoundBinding.bind(form.requireView())
        // Waits until the category list has more than one entry.
        waitUntil { (f.categoriesList.adapter?.count ?: 0) > 1 }
        f.submitLostText.performClick() // the "select an item" hint is no category
        assertEquals(map.getString(R.string.selectLostItem_txt), ShadowToast.getTextOfLatestToast())
        // An explicit selection gets past the category check. The saved item is later expected to
        // read Mobile phone.
        f.categoriesList.setSelection(0)
        f.submitLostText.performClick()
        assertEquals(map.getString(R.string.fieldRequired_txt), f.pickUpLocationInput.error)
        // Noon yesterday in epoch seconds: always in the past, and it leaves room for an earlier
        // hour on the same day.
        val noonYesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        f.pickUpLocationInput.setText("Yas Mall")
        // Request code 12 sets the pick-up time. Code 15, used below, sets the drop-off time.
        form.onActivityResult(12, Activity.RESULT_OK, Intent().putExtra("DATE", noonYesterday))
        f.dropOffLocationInput.setText("Corniche")
        // a drop-off at 11:00, before the pick-up, is refused: the dialog keeps the pick-up's time
        f.dropOffTimeInput.performClick()
        val times = shown<RescheduleDialogFragment>()
        // 11:00 is an hour before the noon pick-up on the same day.
        times.onTimeSet(null, 11, 0)
        assertEquals(map.getString(R.string.wrongTime_msg), alertText())
        ok()
        // After the refusal, confirming the dialog keeps noon yesterday, which the field shows
        // formatted by UnitUtils.getDateTime.
        FragmentRescheduleDialogBinding.bind(times.requireView()).changeBookingButton.performClick()
        assertEquals(UnitUtils.getDateTime(noonYesterday), f.dropOffTimeInput.text.toString())
        // a drop-off still to come is refused, and the one before it stays
        form.onActivityResult(15, Activity.RESULT_OK, Intent().putExtra("DATE", System.currentTimeMillis() / 1000 + 600))
        assertEquals(map.getString(R.string.timeStampLessThanCurrentTime_msg), alertText())
        ok()
        // The fare is still empty, so the next submit must stop at the fare.
        f.taxiNoInput.setText("12345")
        f.submitLostText.performClick()
        assertEquals(map.getString(R.string.fieldRequired_txt), f.taxiFareInput.error)
        f.taxiFareInput.setText("35")
        f.remarksInput.setText("Black phone")
        attachPhoto(f.attachBinding.addAttachmentImage)
        f.submitLostText.performClick()
        // The success text is not checked; this only waits for the alert before dismissing it.
        alertText()
        ok()
        val mine = get("/complaints.svc/GetLostComplaintStatus?CallerID=0501234567")
        // DropOffTime still equals noon yesterday, so the refused future drop-off never replaced
        // it.
        assertTrue(mine, mine.contains("Black phone") && mine.contains("Mobile phone") && mine.contains("\"DropOffTime\":\"$noonYesterday\""))
    }

    @Test
    fun filteringListsThatFailedToLoadShowsNothing() { // G1, G3 server down
        // Both lists open with the server unreachable, so their data never loads.
        App.withoutServer {
            val screens = listOf<Pair<(FragmentSupportBinding) -> View, Class<*>>>(
                { b: FragmentSupportBinding -> b.complaintsTabContainer } to ComplaintFragment::class.java,
                { b: FragmentSupportBinding -> b.lostNFoundTabContainer } to LostNFoundFragment::class.java)
            for ((open, screen) in screens) {
                tab(open)
                // The fragment is matched by class at run time, because the screen type changes on
                // each pass.
                val v = waitFor { map.supportFragmentManager.fragments.lastOrNull { screen.isInstance(it) && it.isVisible }?.view }
                val list = v.findViewById<RecyclerView>(R.id.content_list)
                settle()
                v.findViewById<View>(R.id.filter_image).performClick()
                val filter = shown<FilterByStatusFragment>().requireView().findViewById<RecyclerView>(R.id.filter_recyclerView)
                waitUntil { filter.findViewHolderForAdapterPosition(0) != null }
                // Ticking a status on a list that never loaded must still give zero rows.
                filter.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reason_text).performClick()
                assertEquals(0, list.adapter!!.itemCount)
                // Two backs close the filter and then the list, returning to Support so the next
                // pass's tab click can bind it.
                map.onBackPressedDispatcher.onBackPressed()
                map.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    @Test
    fun lostItemFormWhoseCategoriesFailedToLoadSaysSoAndAsksForAnItem() { // G4 server down
        App.withoutServer {
            tab { it.lostNFoundTabContainer }
            // With the server down no past rides have loaded, so the fab goes straight to the
            // blank form.
            FragmentLostNFoundBinding.bind(shown<LostNFoundFragment>().requireView()).addLostFab.performClick()
            val form = shown<RegisterLostNFoundFragment>()
            // Either the server-error or the no-internet message is accepted.
            assertTrue(alertText() in listOf(map.getString(R.string.serverError_msg), map.getString(R.string.checkIInternet_msg)))
            ok()
            val f = FragmentRegisterLostNFoundBinding.bind(form.requireView())
            // One day back in seconds. The drop-off is 1800 seconds, half an hour, later.
            val yesterday = System.currentTimeMillis() / 1000 - 86400
            form.onActivityResult(12, Activity.RESULT_OK, Intent().putExtra("DATE", yesterday))
            form.onActivityResult(15, Activity.RESULT_OK, Intent().putExtra("DATE", yesterday + 1800))
            // Every text field is filled, so the only missing input is the item category.
            listOf(f.pickUpLocationInput, f.dropOffLocationInput, f.taxiNoInput, f.taxiFareInput, f.remarksInput).forEach { it.setText("12") }
            f.submitLostText.performClick()
            assertEquals(map.getString(R.string.selectLostItem_txt), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun feedbackRefusesAnEmptyMessageOrABadEmailAndSendsAComment() { // G5
        tab { it.feedbackTabContainer }
        val f = FragmentFeedbackBinding.bind(shown<FeedbackFragment>().requireView())
        f.submitSuggestionText.performClick()
        assertEquals(map.getString(R.string.fieldRequired_txt), f.suggestionInputLayout.error)
        f.suggestionInput.setText("Please add more family taxis")
        // Once the message is filled, an address with nothing after the @ must fail the email
        // check.
        f.emailSuggestionInput.setText("ahmed@")
        f.submitSuggestionText.performClick()
        assertEquals(map.getString(R.string.invalidEmail_msg), f.emailSuggestionInputLayout.error)
        f.emailSuggestionInput.setText("ahmed@example.com")
        f.commentsOption.isChecked = true
        f.submitSuggestionText.performClick()
        // The template is filled with S and cut before the S, leaving only the fixed text that
        // precedes the inserted value.
        assertTrue(alertText().startsWith(map.getString(R.string.commentSubmitted_msg, "S").substringBefore("S")))
    }

    @Test
    fun feedbackWithoutTheServerShowsAnError() { // G5 server down
        tab { it.feedbackTabContainer }
        val f = FragmentFeedbackBinding.bind(shown<FeedbackFragment>().requireView())
        f.suggestionInput.setText("More family taxis")
        f.emailSuggestionInput.setText("ahmed@example.com")
        // The form is filled while the server is up; only the submit runs without it.
        App.withoutServer {
            f.submitSuggestionText.performClick()
            assertTrue(alertText() in listOf(map.getString(R.string.serverError_msg), map.getString(R.string.internetOffline_msg)))
        }
    }

    @Test
    fun contactUsShowsOfficesOperatorsAndLimousinesAndCallsAndLinks() { // G6
        tab { it.contactTabContainer }
        val c = FragmentContactUsBinding.bind(shown<ContactUsFragment>().requireView())
        fun pins(): List<Any?> {
            // The map view is searched for through the whole window each time, not through the
            // binding.
            val mv = waitFor { findMapView(map.window.decorView) }
            // Collects the Name attribute of every graphic in every overlay, dropping graphics
            // without one.
            return mv.graphicsOverlays.flatMap { o -> o.graphics.mapNotNull { it.attributes["Name"] } }
        }
        c.ourOfficesOption.isChecked = true
        // Only the first option waits for its pins. The later options are asserted at once.
        waitUntil { pins() == listOf("Customer Service Centre") }
        c.taxiOperatorOption.isChecked = true
        assertEquals(listOf("Emirates Taxi", "National Taxi"), pins())
        c.limoOption.isChecked = true
        assertEquals(listOf("Capital Limousine"), pins())
        c.layoutBinding.callCustomerServiceImage.performClick()
        // The queue was drained in setUp, so this is the intent from the call tap.
        assertEquals(Intent.ACTION_DIAL, shadowOf(map).nextStartedActivity.action)
        c.layoutBinding.instagramImage.performClick()
        val web = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertTrue(web.dataString!!.contains("instagram"))
    }

    /**
     * Depth-first search for the first MapView at or under v. Returns null if there is none.
     */
    private fun findMapView(v: View): MapView? =
        v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findMapView(g.getChildAt(it)) } }

    @Test
    fun faqsRightsGuideAboutAndTellAFriend() { // G7 - G11
        tab { it.faqsTabContainer }
        val faqs = shown<FAQsFragment>().requireView()
        val faqList = faqs.findViewById<RecyclerView>(R.id.faq_list)
        // More than two rows are required first, so a single result after the search shows the
        // query filtered.
        waitUntil { rows(faqList) > 2 }
        faqs.findViewById<SearchView>(R.id.faqSearchView_input).setQuery("later", false)
        assertEquals(1, rows(faqList))
        // Back returns to Support, since tab binds the Support fragment's view.
        map.onBackPressedDispatcher.onBackPressed()
        tab { it.rightsNResponsibilitiesTabContainer }
        waitUntil { rows(shown<ResponsibilitiesFragment>().requireView().findViewById(R.id.responsibilities_list)) > 0 }
        map.onBackPressedDispatcher.onBackPressed()
        tab { it.appGuideTabContainer }
        assertEquals(6, shown<HelpFragment>().requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.help_viewPager).adapter!!.count)
        map.onBackPressedDispatcher.onBackPressed()
        tab { it.aboutUsTabContainer }
        val web = shown<WebFragment>().requireView().findViewById<android.webkit.WebView>(R.id.browser_web)
        // The about page must load the English about-us URL from the current config.
        assertEquals(symevan.abudhabi.taxi.managers.ConfigManager.getInstance().config.aboutUsEnUrl, shadowOf(web).lastLoadedUrl)
        map.onBackPressedDispatcher.onBackPressed()
        tab { it.tellFriendTabContainer }
        // Tell a friend starts a chooser, whose EXTRA_INTENT holds the actual share intent.
        val share = shadowOf(map).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(map.getString(R.string.tellAFriend_msg), share.getStringExtra(Intent.EXTRA_TEXT))
        // Only that some MIME type is set is checked.
        assertNotEquals(null, share.type)
    }
}
