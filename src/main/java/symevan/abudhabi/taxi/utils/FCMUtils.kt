/*
 * Wraps Firebase Cloud Messaging topic subscription and Crashlytics user keys. The topic calls
 * return at once, and their result is written to the log as a localized message only when the task
 * completes. The Crashlytics setters attach identity and language to later crash reports.
 */
package symevan.abudhabi.taxi.utils

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import symevan.abudhabi.taxi.R

object FCMUtils {

    /**
     * A failure is only logged; it is not retried or reported to the caller.
     */
    fun subscribeTopic(context: Context, topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                val msg = if (task.isSuccessful) context.getString(R.string.msg_subscribed) else
                    context.getString(R.string.msg_subscribe_failed)
                LogUtils.log("FCM", msg)
            }
    }

    fun unsubscribeTopic(context: Context, topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                val msg = if (task.isSuccessful) context.getString(R.string.msg_unsubscribe) else
                    context.getString(R.string.msg_unsubscribe_failed)
                LogUtils.log("FCM", msg)
            }

    }

    /**
     * The mobile number becomes the Crashlytics user ID, which is separate from the mobile_number
     * custom key set by addMobileNoForCrashLog.
     */
    fun setUserIdentifier(mobile: String) {
        FirebaseCrashlytics.getInstance().setUserId(mobile)
    }

    fun setUserEmail(email: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("user_email", email)
    }

    fun setUserName(name: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("user_name", name)
    }

    fun addLanguageForCrashLog(lang: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("Language", lang)
    }

    fun addMobileNoForCrashLog(mobile: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("mobile_number", mobile)
    }
}
