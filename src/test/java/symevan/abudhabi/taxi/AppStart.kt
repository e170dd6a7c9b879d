/*
 * A single test that runs a first launch and records each screen. It launches from the intent the
 * package manager resolves and waits for the language choice, then picks English. It agrees to the
 * terms in the restarted splash and ends on login. show prints what a user reads and saves a PNG.
 * Native graphics and the 360x640dp xhdpi device give real 720 by 1280 pixel images.
 */
package symevan.abudhabi.taxi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import symevan.abudhabi.taxi.activities.LoginActivity
import symevan.abudhabi.taxi.activities.SplashActivity
import symevan.abudhabi.taxi.databinding.FragmentTermsNConditionsDialogBinding
import java.io.File

/**
 * The README's start: the backend stand-in is started and the app launched as the launcher does
 * (the merged manifest's launcher activity). Each screen of a first run is printed and saved as
 * target/start-N.png: the language choice (English is picked), the terms (agreed), the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        App.backend()
        val app = RuntimeEnvironment.getApplication()
        // Throws NullPointerException if no launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The choice appears only once start-up has its reply, so the screenshot waits for it.
        waitUntil { splash.findViewById<View>(R.id.locale_container).visibility == View.VISIBLE }
        show(1, splash)
        splash.findViewById<View>(R.id.english_option).performClick()
        val restarted = next(splash, SplashActivity::class.java)
        val terms = waitFor { restarted.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } } as DialogFragment
        // The terms live in a dialog window, so that window's decor view is drawn instead of the
        // activity's.
        show(2, restarted, terms.dialog!!.window!!.decorView)
        FragmentTermsNConditionsDialogBinding.bind(terms.requireView()).agreeButton.performClick()
        show(3, next(restarted, LoginActivity::class.java))
    }

    private fun show(n: Int, activity: FragmentActivity, view: View = activity.window.decorView) {
        println("---- screen $n: ${activity.javaClass.simpleName}\n" + screenTexts(activity).joinToString("\n"))
        // Sized from the view's own layout, so the view must already be laid out; a zero size
        // makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start-$n.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
