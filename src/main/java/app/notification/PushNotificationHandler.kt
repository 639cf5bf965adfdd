/*
 * Handles Firebase push messages and token refreshes through CleverTap. A received message is
 * dropped when pushes are disabled or when CleverTap says its data should not be rendered.
 * Otherwise, on Android O and above, a notification channel is created from string resources once
 * some CleverTap instance is found. The notification is then built for the account named in the
 * payload. A new token is registered only when the config supplies both an account id and a token.
 */
package app.notification

import androidx.collection.ArrayMap
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.analytics.CleverTapAnalyticsClient as AnalyticsContext
import initializers.Initializer as NotificationHandler
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage as RetryLoadAction
import com.clevertap.android.sdk.CleverTapInstanceConfig as AccountConfig
import com.clevertap.android.sdk.CleverTapAPI as ActivityTracker
import com.clevertap.android.sdk.Logger
import evtetra.analytics.client.CleverTapClient
import ro.orange.games.R

class PushNotificationHandler(analyticsContext: AnalyticsContext) : NotificationHandler {

    @JvmField
    val config: CleverTapClient.CleverTapConfig = analyticsContext

    override fun onMessageReceived(context: Context, message: RetryLoadAction) {
        if (!config.isPushEnabled()) return


        val extras = Bundle().apply {
            // RemoteMessage builds data from its String extras, leaving out the google., gcm.,
            // from, message_type and collapse_key entries.
            message.data.forEach { putString(it.key, it.value) }
        }

        // CleverTap inspects the copied extras to decide whether this payload is one it should
        // display.
        val command = ActivityTracker.getNotificationInfo(extras)
        if (!command.shouldRender) return

        // The channel step is skipped below Android N, and the channel itself is only created from
        // O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val channelName = context.getString(R.string.notification_channel)
            val channelLabel = context.getString(R.string.notification_channel_name)
            val channelDescription = context.getString(R.string.notification_channel_description)
            var tracker = ActivityTracker.getDefaultInstance(context, null)
            if (tracker == null) {
                // Fall back to the first registered instance
                val instances = ActivityTracker.getInstances()
                if (instances != null && !instances.isEmpty()) {
                    for (key in instances.keys) {
                        tracker = instances[key]
                        if (tracker != null) break
                    }
                }
            }
            if (tracker == null) {
                Logger.i("No CleverTap Instance found in CleverTapAPI#createNotificatonChannel")
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ActivityTracker.createNotificationChannel(
                            context, channelName, channelLabel, channelDescription,
                            NotificationManager.IMPORTANCE_DEFAULT, true,
                        )
                    }
                } catch (error: Throwable) {
                    Logger.v("Failure creating Notification Channel", error)
                }
            }
        }

        val accountId = extras.getString("wzrk_acct_id")
        // The notification is built only when a CleverTap instance exists for the payload's
        // account id.
        val tracker = ActivityTracker.getGlobalInstance(context, accountId)
        if (tracker != null) {
            try {
                ActivityTracker.createNotification(context, extras)
            } catch (error: Throwable) {
                Logger.v(accountId, "Failed to process createNotification()", error)
            }
        }
    }

    override fun onNewToken(context: Context, token: String) {
        // If either credential is missing, the token is not sent anywhere.
        val accountId = config.getAccountId() ?: return
        val accountToken = config.getToken() ?: return
        val tracker = ActivityTracker.instanceWithConfig(
            context, AccountConfig.createInstance(context, accountId, accountToken),
        ) ?: return
        // Hands the new FCM token to the instance built for this account.
        tracker.pushFcmRegistrationId(token, true)
    }
}
