package symevan.abudhabi.taxi

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import symevan.abudhabi.taxi.managers.ContextManager

/**
 * What BaseApplication.onCreate would give the core classes: the context, and a Firebase app
 * (ErrorUtils reports to Crashlytics). The key only has the shape Firebase checks.
 */
fun startCore() {
    val app = RuntimeEnvironment.getApplication()
    ContextManager.instance.init(app)
    if (FirebaseApp.getApps(app).isEmpty()) {
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:100000000000:android:0000000000000000")
            .setApiKey("AIza" + "0".repeat(35))
            .setProjectId("symevan-taxi-local")
            .build())
    }
}
