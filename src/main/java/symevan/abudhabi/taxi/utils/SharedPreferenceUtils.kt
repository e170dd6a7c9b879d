/*
 * Each getter opens its private file by name on every access instead of holding a reference.
 */
package symevan.abudhabi.taxi.utils

import android.content.Context
import android.content.SharedPreferences
import symevan.abudhabi.taxi.managers.ContextManager

/**
 * Two stores: app-wide settings that survive logout, and the logged-in user's data. Both are
 * opened from the ContextManager context, so BaseApplication must have initialised it.
 */
object SharedPreferenceUtils {
    /**
     * Renaming either file name starts an empty store and leaves the old data behind.
     */
    private const val APP_PREFERENCES = "symevan_app"
    private const val USER_PREFERENCES = "symevan_user"

    val appSharedPreferences: SharedPreferences?
        get() = ContextManager.instance.context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)

    val userSharedPreferences: SharedPreferences?
        get() = ContextManager.instance.context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)
}
