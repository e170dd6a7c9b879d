/*
 * Sets up app-wide services at startup and gives static access to the application context. The
 * constructor stores the instance in a companion field. onCreate then initializes ContextManager,
 * records the language user property once, and initializes Fresco. applicationContext() works only
 * after that instance exists.
 */
package symevan.abudhabi.taxi

import android.content.Context

import com.facebook.drawee.backends.pipeline.Fresco
import com.zeugmasolutions.localehelper.LocaleAwareApplication

import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FCMUtils

open class BaseApplication : LocaleAwareApplication() {

    init {
        // Assigned at construction, before onCreate runs, so applicationContext() works from the
        // earliest lifecycle callbacks.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        ContextManager.getInstance().init(this)
        setUserPropertyForLang()
        Fresco.initialize(this)
    }

    // Records the app language once as a tracking user property and in the crash log
    private fun setUserPropertyForLang() {
        if(!SharedPreferenceManager.getInstance().isUserPropertySetAlready()) {
            // Any language other than "en" counts as Arabic; for example, "fr" is reported as
            // "Arabic".
            val currentLanguage =
                if (LocaleManager.getLanguage(baseContext) == "en")
                    "English"
                else
                    "Arabic"
            EventTrackingUtils.setUserProperty(currentLanguage)
            FCMUtils.addLanguageForCrashLog(currentLanguage)
            SharedPreferenceManager.getInstance().setUserProperty()
        }
    }

    companion object {

        private var instance: BaseApplication? = null

        fun applicationContext(): Context {
            // The !! throws a NullPointerException if no instance has been constructed yet.
            return instance!!.applicationContext
        }
    }
}
