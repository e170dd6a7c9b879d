/*
 * Receives Firebase Cloud Messaging callbacks. A message with a data payload becomes a local
 * notification that opens MapActivity, while notification payloads are only logged. When Firebase
 * issues a new token, the app subscribes to the general and android topics through FCMUtils; the
 * token itself is only logged. Topic subscription uses the Context held by ContextManager, so that
 * singleton must be initialised before a token refresh arrives.
 */
package symevan.abudhabi.taxi.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.utils.FCMUtils
import symevan.abudhabi.taxi.utils.LogUtils

class FCMService : FirebaseMessagingService() {
    /**
     * A data payload is shown as a notification that opens the map; notification payloads are only
     * logged (the system tray shows them).
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            // The body key is preferred; without it, some other value from the map is shown, for
            // example {title=Hi} shows Hi.
            sendNotification(data["body"] ?: data.values.first())
        }
        LogUtils.log(TAG, "Message data payload: " + remoteMessage.data)
        handleNow()
        // Check if message contains a notification payload.
        val notification = remoteMessage.notification
        if (notification != null) {
            LogUtils.log(
                TAG,
                "Message Notification Body: " + notification.body
            )
        }
    }

    override fun onNewToken(token: String) {
        LogUtils.log(TAG, "Refreshed token: $token")
        sendRegistrationToServer()
    }

    /**
     * Only logs; no work is done on the message.
     */
    private fun handleNow() {
        LogUtils.log(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer() {
        val context = ContextManager.instance.context

        FCMUtils.subscribeTopic(context, GENERAL)
        FCMUtils.subscribeTopic(context, ANDROID)
    }

    private fun sendNotification(messageBody: String?) {
        val intent = Intent(this, MapActivity::class.java)
        // With CLEAR_TOP, if MapActivity is already in the task, the activities above it are
        // finished instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so this can run on every message.
            val channel =
                NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 means each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        const val GENERAL = "general"
        const val ANDROID = "android"
    }
}
