/*
 * End-to-end Robolectric tests of the account flows. They cover the first-run language choice,
 * start-up shortcuts, login and its error paths, and registration. They also cover the FAQs and
 * fare calculator reached from login, profile updates, logout, the profile's language change and
 * push notifications. Each test starts from fresh backend data through setUp and drives real
 * screens with App and next. Results are checked in the UI, in stored preferences, and in the user
 * record read straight from the backend. The helpers wait for a fragment with a view or for a
 * showing alert, since replies arrive on other threads.
 */
package symevan.abudhabi.taxi.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.booking.field
import symevan.abudhabi.taxi.databinding.ActivityLoginBinding
import symevan.abudhabi.taxi.databinding.FragmentOtpBinding
import symevan.abudhabi.taxi.databinding.FragmentProfileBinding
import symevan.abudhabi.taxi.databinding.FragmentRegisterUserBinding
import symevan.abudhabi.taxi.databinding.FragmentTermsNConditionsDialogBinding
import symevan.abudhabi.taxi.fragments.BarcodeFragment
import symevan.abudhabi.taxi.fragments.FAQsFragment
import symevan.abudhabi.taxi.fragments.FareCalculatorFragment
import symevan.abudhabi.taxi.fragments.ProfileFragment
import symevan.abudhabi.taxi.fragments.RidesFragment
import symevan.abudhabi.taxi.fragments.progressShown
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.FCMService
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.next
import symevan.abudhabi.taxi.waitFor
import symevan.abudhabi.taxi.waitUntil
import java.net.URL

/** Issue 6: start-up branches, login/registration, profile, push notifications and shortcuts. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() = App.backend()

    /**
     * Binds a fresh view binding to the first child of the content view, the screen's inflated
     * root.
     */
    private fun loginBinding(a: LoginActivity) = ActivityLoginBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /**
     * Only fragments whose view exists count, so one still being created is waited for.
     */
    private inline fun <reified T : Fragment> shown(a: androidx.fragment.app.FragmentActivity): T =
        waitFor { a.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null } }

    /**
     * Waits until the newest dialog is a showing AlertDialog, then reads its message view; null if
     * it has none.
     */
    private fun alertText(): String? = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        .findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    /**
     * Reads the stored user record over HTTP from the running Backend, blocking the test thread;
     * the number takes its leading-0 form.
     */
    private fun user(mobile: String = "0501234567") =
        URL("http://127.0.0.1:${Backend.port()}/Registration.svc/Retrieve?MobileNo=$mobile").readText()

    private fun otpOf(a: LoginActivity) = FragmentOtpBinding.bind(waitFor {
        a.supportFragmentManager.fragments.firstOrNull { it.view != null && it.javaClass.simpleName == "OTPFragment" }
    }.requireView())

    @Test
    fun arabicChoiceRestartsInArabicAndShowsTheArabicDisclaimer() { // A1, A2
        val splash = App.launch()
        waitUntil { splash.findViewById<android.view.View>(R.id.locale_container).isShown }
        splash.findViewById<android.view.View>(R.id.arabic_option).performClick()
        // Checked right after the click, before any looper idle, so the splash must finish within
        // the click itself.
        assertTrue(splash.isFinishing)
        val restarted = next(splash, SplashActivity::class.java)
        assertEquals("ar", LocaleManager.getLanguage(restarted))
        val terms = waitFor { restarted.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } } as DialogFragment
        // A non-cancelable dialog ignores back and outside touches, so agreeing is the only way
        // on.
        assertFalse(terms.isCancelable)
        val web = terms.requireView().findViewById<WebView>(R.id.termsConditions_web)
        // The loaded URL is the failure message, so a wrong page shows which one was loaded.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("DisclaimerAR.html"))
        FragmentTermsNConditionsDialogBinding.bind(terms.requireView()).agreeButton.performClick()
        val login = next(restarted, LoginActivity::class.java)
        // login.getString resolves in the restarted Arabic configuration, so the button must carry
        // the Arabic label.
        assertEquals(login.getString(R.string.login_label), loginBinding(login).loginButton.text.toString())
    }

    @Test
    fun startUpFallsBackToTheStoredConfigAndPassesShortcutsToTheMap() { // A3, H2
        // Signing in first leaves a logged-in user for the shortcut launches below.
        App.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        // the remote config host can't be reached here: the stored copy (pointing at this machine) stays in use
        val scan = App.launch("SCAN")
        // SCAN reaches the map with its action intact, and the config in use still names Backend's
        // port.
        val map = next(scan, MapActivity::class.java)
        assertEquals("SCAN", map.intent.action)
        assertTrue(ConfigManager.getInstance().config.baseUrlNew!!.endsWith(":" + Backend.port()))
        shown<BarcodeFragment>(map)
        // RIDES opens the rides list the same way.
        val rides = next(App.launch("RIDES"), MapActivity::class.java)
        shown<RidesFragment>(rides)
        // any other action opens the plain map
        assertEquals(null, next(App.launch("OTHER"), MapActivity::class.java).intent.action)
    }

    @Test
    fun loginRefusesABadNumberAndAWrongOtpAndCallsCustomerService() { // B1, B2
        val login = App.toLogin()
        val b = loginBinding(login)
        // Two digits are refused on the spot, with the error set on the input itself.
        b.mobileNoInput.setText("12")
        b.loginButton.performClick()
        assertEquals(login.getString(R.string.invalidPhone_msg), b.mobileNoInput.error)
        b.mobileNoInput.setText("501234567")
        b.loginButton.performClick()
        val otp = otpOf(login)
        // Uses 0000 unless that is the code just sent, then 1111, so the entry is always wrong.
        otp.otpView.setText("0000".takeIf { it != Backend.lastOtp("0501234567") } ?: "1111")
        assertEquals("Invalid verification code", alertText())
        otp.callUsText.performClick()
        // The call link starts a dial screen for the configured customer service number rather
        // than placing a call.
        val dial = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + ConfigManager.getInstance().config.customerServiceCenterNumber, dial.data.toString())
    }

    @Test
    fun loginWithoutTheServerShowsAnError() { // B1 server down
        val login = App.toLogin()
        App.withoutServer {
            loginBinding(login).mobileNoInput.setText("501234567")
            loginBinding(login).loginButton.performClick()
            val msg = alertText()
            // Either message passes, since which one appears depends on how the failed connection
            // is reported; the actual text is the failure message.
            assertTrue(msg, msg == login.getString(R.string.serverError_msg) || msg == login.getString(R.string.networkError_msg))
        }
    }

    @Test
    fun newNumberRegistersThenLogsInWithTheOtp() { // B3
        val login = App.toLogin()
        // A number unknown to the seed data leads to the registration form instead of the OTP
        // screen.
        loginBinding(login).mobileNoInput.setText("509998887")
        loginBinding(login).loginButton.performClick()
        val reg = FragmentRegisterUserBinding.bind(waitFor {
            login.supportFragmentManager.fragments.firstOrNull { it.view != null && it.javaClass.simpleName == "RegisterUserFragment" }
        }.requireView())
        // An empty submit shows the required-field error on the name layout.
        reg.submitRegistrationButton.performClick()
        assertEquals(login.getString(R.string.fieldRequired_txt), reg.nameRegInputLayout.error)
        reg.nameRegInput.setText("Sara Ali")
        reg.emailRegInput.setText("sara@")
        reg.submitRegistrationButton.performClick()
        assertEquals(login.getString(R.string.invalidEmail_msg), reg.emailRegInputLayout.error)
        reg.emailRegInput.setText("sara@example.com")
        reg.femaleRegOption.isChecked = true
        reg.submitRegistrationButton.performClick()
        // Registering sends an OTP to the new number, and entering it finishes the login.
        otpOf(login).otpView.setText(Backend.lastOtp("0509998887"))
        next(login, MapActivity::class.java)
        assertEquals("0509998887", SharedPreferenceManager.getInstance().mobileNo)
        assertTrue(user("0509998887"), user("0509998887").contains("Sara Ali"))
    }

    @Test
    fun loginScreenOpensTheFaqsAndTheFareCalculator() { // B4, B5
        val login = App.toLogin()
        loginBinding(login).faqsText.performClick()
        val faqs = shown<FAQsFragment>(login)
        waitUntil { (faqs.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.faq_list)?.adapter?.itemCount ?: 0) > 0 }
        loginBinding(login).faqsText.performClick() // again: the FAQs on top stay as they are
        // Runs the second click's fragment work before counting.
        shadowOf(Looper.getMainLooper()).idle()
        // The same instance is the only FAQs fragment, so no second copy was added.
        assertEquals(listOf(faqs), login.supportFragmentManager.fragments.filterIsInstance<FAQsFragment>())
        loginBinding(login).calculateFareText.performClick()
        val map = next(login, MapActivity::class.java)
        // The fare calculator opens on the map screen, flagged by the FARE extra, while the user
        // stays logged out.
        assertTrue(map.intent.getBooleanExtra("FARE", false))
        shown<FareCalculatorFragment>(map)
        assertFalse(SharedPreferenceManager.getInstance().isUserLoggedIn())
    }

    private fun openProfile(map: MapActivity): FragmentProfileBinding {
        // Selecting the menu item through the activity's own handler skips opening the drawer.
        map.onNavigationItemSelected(map.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_profile))
        val p = FragmentProfileBinding.bind(shown<ProfileFragment>(map).requireView())
        // The name is filled from the backend, so the form counts as loaded once it isn't empty.
        waitUntil { p.nameInput.text!!.isNotEmpty() }
        return p
    }

    @Test
    fun profileShowsUpdatesAndLogsOut() { // D1, D2, D4
        val map = App.signIn()
        val p = openProfile(map)
        assertTrue(p.loggedInWithText.text.contains("0501234567"))
        // A lone space counts as blank and is refused.
        p.nameInput.setText(" ")
        p.updateButton.performClick()
        assertEquals(map.getString(R.string.fieldRequired_txt), p.nameInput.error)
        p.nameInput.setText("Omar Saeed")
        p.emailInput.setText("omar@")
        p.updateButton.performClick()
        assertEquals(map.getString(R.string.invalidEmail_msg), p.emailInput.error)
        p.emailInput.setText("omar@example.com")
        p.updateButton.performClick()
        // Checked before any idle, so the progress must show while the save is pending, and be
        // gone once the confirmation alert is up.
        assertTrue(progressShown(map.window.decorView)) // while the profile is saved
        assertEquals(map.getString(R.string.profileUpdated_msg), alertText())
        assertFalse(progressShown(map.window.decorView))
        assertTrue(user().contains("Omar Saeed") && user().contains("omar@example.com"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains every start recorded so far, so next() later sees only the start that follows
        // logout.
        while (shadowOf(map).nextStartedActivity != null) Unit
        // Firebase queues the topic operations asked of it until its server confirms them
        val unsubscribed = {
            shadowOf(Looper.getMainLooper()).idle()
            FirebaseMessaging.getInstance().field<Task<Any>>("topicsSubscriberTask").result.field<Any>("store").field<Any>("topicOperationsQueue")
                .field<Collection<String>>("internalQueue").count { it == "U!0501234567" }
        }
        // The field helper reads private fields by name down to Firebase's queued topic
        // operations. The count of entries equal to the given text is taken before logout, so only
        // the change is compared.
        val before = unsubscribed()
        p.logoutButton.performClick()
        assertEquals(map.getString(R.string.logout_msg), alertText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(before, unsubscribed()) // No keeps the user's notifications
        p.logoutButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only Yes adds exactly one such entry. It then returns to login with the user logged out
        // and the favourites cleared.
        assertEquals(before + 1, unsubscribed())
        next(map, LoginActivity::class.java)
        assertFalse(SharedPreferenceManager.getInstance().isUserLoggedIn())
        assertTrue(FavouriteManager.getInstance().favourites.isEmpty())
    }

    @Test
    fun profileLanguageChangeRestartsTheAppInArabic() { // D3
        val map = App.signIn()
        val p = openProfile(map)
        // Choosing Arabic and saving stores the language on the user record.
        p.profileArabicOption.isChecked = true
        p.updateButton.performClick()
        assertEquals(map.getString(R.string.profileUpdated_msg), alertText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(user().contains("\"ar\""))
        // Advances the main looper's clock by two seconds so delayed work runs; the restart alert
        // appears only after that.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(map.getString(R.string.restartRequired_msg), alertText())
        // Clears earlier starts so next() sees the restart.
        while (shadowOf(map).nextStartedActivity != null) Unit
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("ar", LocaleManager.getLanguage(next(map, MapActivity::class.java)))
    }

    @Test
    fun pushMessageWithDataShowsANotificationThatOpensTheMap() { // H1
        // setupService creates the service and runs its onCreate.
        val service = Robolectric.setupService(FCMService::class.java)
        service.onNewToken("token")
        // The message carries only a data body, so the notification found below comes from the
        // service's own handling.
        service.onMessageReceived(RemoteMessage.Builder("topic").addData("body", "Eid offer: 20% off").build())
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("Eid offer: 20% off", shadowOf(n).contentText)
        // Tapping the notification must open MapActivity.
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(MapActivity::class.java.name, opens.component!!.className)
    }
}
