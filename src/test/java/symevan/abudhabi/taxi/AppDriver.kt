/*
 * Helpers that walk the app through its screens under Robolectric. App brings up the local Backend
 * and points the app's stored config at it. It then launches the app and clicks through splash,
 * terms and login as a user would. waitUntil and waitFor pump the main looper while replies from
 * other threads arrive. next turns a recorded activity start into a created activity, and
 * screenTexts gathers the visible text.
 */
package symevan.abudhabi.taxi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import symevan.abudhabi.taxi.activities.LoginActivity
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.activities.SplashActivity
import symevan.abudhabi.taxi.databinding.ActivityLoginBinding
import symevan.abudhabi.taxi.databinding.FragmentOtpBinding
import symevan.abudhabi.taxi.databinding.FragmentTermsNConditionsDialogBinding
import symevan.abudhabi.taxi.utils.SharedPreferenceUtils

/** Drives the app the way a user does, against the backend stand-in on this machine (config.json's port). */
object App {
    /**
     * Lives for the whole JVM, so later tests reuse the running server and only reset its data.
     */
    private var backendUp = false

    /**
     * Starts the backend stand-in once per test JVM on a free port and gives every test fresh seed
     * data; the stored config (the copy the app keeps after its first run) points at that port.
     */
    fun backend() {
        if (!backendUp) Backend.start(0).also { backendUp = true }
        Backend.reset()
        val app = RuntimeEnvironment.getApplication()
        // The port written in the bundled asset is swapped for the one Backend picked. commit,
        // unlike apply, finishes the write before the app is launched.
        val config = app.assets.open("config.json").reader().readText().replace(":8089", ":" + Backend.port())
        SharedPreferenceUtils.appSharedPreferences!!.edit().putString("config.json", config).commit()
    }

    /** Runs [block] with the backend stand-in down, then starts it again on the same port. */
    fun withoutServer(block: () -> Unit) {
        val port = Backend.port()
        Backend.stop()
        // finally restarts the server even when an assertion in block fails, so later steps and
        // tests still find it on the same port.
        try { block() } finally { Backend.start(port) }
    }

    /** Launches the app as the launcher does. */
    fun launch(action: String = Intent.ACTION_MAIN): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, Intent(action).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    /** First run: English chosen, terms agreed; returns the login screen. */
    fun toLogin(): LoginActivity {
        val splash = launch()
        // The language choice appears only once start-up has its reply, so the click waits for it.
        waitUntil { splash.findViewById<View>(R.id.locale_container)?.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.english_option).performClick()
        // Choosing a language makes the splash start itself again, so the steps continue on the
        // new instance.
        val restarted = next(splash, SplashActivity::class.java)
        val terms = waitFor { restarted.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } }
        FragmentTermsNConditionsDialogBinding.bind(terms.requireView()).agreeButton.performClick()
        return next(restarted, LoginActivity::class.java)
    }

    /** Logs in with [mobile] (national digits) and the OTP the backend sent; returns the map screen. */
    fun signIn(mobile: String = "501234567"): MapActivity {
        val login = toLogin()
        val b = ActivityLoginBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        b.mobileNoInput.setText(mobile)
        b.loginButton.performClick()
        // Matched by simple class name on a fragment whose view exists; dialogs are skipped.
        val otp = waitFor { login.supportFragmentManager.fragments.firstOrNull { it.view != null && it !is DialogFragment && it.javaClass.simpleName == "OTPFragment" } }
        // Backend keys OTPs by the number with a leading 0. Filling the field completes the code,
        // and login goes on to the map.
        FragmentOtpBinding.bind(otp.requireView()).otpView.setText(Backend.lastOtp("0$mobile"))
        return next(login, MapActivity::class.java)
    }
}

/** Runs the main looper until [done] holds (network replies arrive from other threads). */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    // Each round runs the queued main-thread work, then sleeps 20ms so other threads can post.
    // With the default, it gives up after 10 seconds with IllegalStateException.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Keeps the last non-null result, so the !! cannot fail once the loop has ended.
 */
fun <T : Any> waitFor(find: () -> T?): T { var found: T? = null; waitUntil { find().also { found = it } != null }; return found!! }

/** Starts the activity that [from] started, as Android would, and checks its class. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    // Reading nextStartedActivity removes the start from the shadow's queue, so each start is
    // built once.
    val intent = waitFor { shadowOf(from).nextStartedActivity }
    shadowOf(from).nextStartedActivityForResult // the same start, taken so that a later forResult waits for its own
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The texts a user sees on [activity], its dialogs included, top to bottom. */
fun screenTexts(activity: FragmentActivity): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // Hidden subtrees are skipped whole, INVISIBLE as well as GONE.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    // Dialogs have their own windows outside the activity's decor view, so each is walked after
    // it.
    activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .forEach { d -> d.dialog?.window?.decorView?.let { walk(it) } }
    return out
}
