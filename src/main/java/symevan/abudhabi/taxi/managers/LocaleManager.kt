/*
 * Tracks whether the user has picked a language and reports that choice to analytics and crash
 * logging. The current language itself is read from LocaleHelper. The picked flag lives in default
 * shared preferences, so it survives restarts, while localeSetAlready lasts only for the process.
 */
package symevan.abudhabi.taxi.managers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.zeugmasolutions.localehelper.LocaleHelper
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FCMUtils

object LocaleManager {
    private const val LANGUAGE_SET = "language_set"
    private var localeSetAlready = false
    const val LANGUAGE_ENGLISH = "en"
    const val LANGUAGE_ARABIC = "ar"
    private var eventLanguage = "English"

    fun setNewLocale(context: Context, language: String) {
        localeSetAlready = true
        setLanguageAlready(context, true)
        // Any code other than en is reported as Arabic.
        eventLanguage = if (language == LANGUAGE_ENGLISH) {
            "English"
        } else {
            "Arabic"
        }
        EventTrackingUtils.setUserProperty(eventLanguage)
        FCMUtils.addLanguageForCrashLog(eventLanguage)
    }

    private fun setLanguageAlready(context: Context, languageSet: Boolean) {
        // commit writes synchronously, so the flag is saved before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LANGUAGE_SET, languageSet)
            .commit()
    }

    fun getLanguage(context: Context): String {
        return LocaleHelper.getLocale(context).language
    }

    fun isArabic(context: Context): Boolean {
        return getLanguage(context) == LANGUAGE_ARABIC
    }

    fun isLanguageSetAlready(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LANGUAGE_SET, false)
    }

    fun restartActivity(activity: AppCompatActivity) {
        // The activity's own intent is reused, so the restarted screen receives the same extras.
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
    }
}
