/*
 * Robolectric wiring: an application that initialises Firebase first, and an Activity shadow that
 * defers recreate until the main looper runs.
 */
package symevan.abudhabi.taxi

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity

/**
 * The app as the tests run it (robolectric.properties names it): on a device Firebase's content
 * provider initialises Firebase before the application starts; Robolectric runs no content
 * providers, so this does it from the string values in res/values.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
        // Called before super.onCreate so the base application starts with Firebase ready, in the
        // same order as on a device.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}

/**
 * On a device a screen's state is restored in the same launch step as its creation; Robolectric's
 * recreate idles in between, so SplashActivity's language listener (set when the config reply
 * arrives) can see the restored choice and recreate the screen again, without end. A relaunch of a
 * screen that has finished by then (SplashActivity restarts itself after the choice) is dropped here.
 */
@Implements(Activity::class)
class FinishingActivityShadow : ShadowActivity() {
    @RealObject private lateinit var activity: Activity

    @Implementation
    override fun recreate() {
        // The finishing check happens when the post runs, not when recreate is called, so a finish
        // in between also cancels the recreate. The new instance exists only after the main looper
        // idles.
        Handler(Looper.getMainLooper()).post { if (!activity.isFinishing) super.recreate() }
    }
}
