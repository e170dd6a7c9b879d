package symevan.abudhabi.taxi

import com.google.firebase.FirebaseApp

/**
 * The app as the tests run it (robolectric.properties names it): on a device Firebase's content
 * provider initialises Firebase before the application starts; Robolectric runs no content
 * providers, so this does it from the string values in res/values.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
