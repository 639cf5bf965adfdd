package app.notification

import androidx.collection.ArrayMap
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.analytics.AnalyticsContext
import app.push.NotificationHandler
import app.push.PushConstants.Type
import app.retry.RetryLoadAction
import app.runtime.AccountConfig
import app.runtime.ActivityTracker
import app.runtime.CreateChannelTask
import app.runtime.CreateNotificationTask
import app.runtime.Logger
import app.tasks.TaskManager
import evtetra.analytics.client.CleverTapClient
import ro.orange.games.R

class PushNotificationHandler(analyticsContext: AnalyticsContext) : NotificationHandler {

    @JvmField
    val config: CleverTapClient.CleverTapConfig = analyticsContext

    override fun onMessageReceived(context: Context, message: RetryLoadAction) {
        // With push disabled the message is dropped before any parsing, channel setup or
        // notification task.
        if (!config.isPushEnabled()) return

        // Lazily build the data map from the bundle, skipping reserved keys
        if (message.data == null) {
            // The map is built once and cached on the message, so later calls reuse it. Only
            // String extras are copied; keys beginning with "google." or "gcm." and the from,
            // message_type and collapse_key entries are left out.
            val bundle = message.bundle
            val data = ArrayMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    if (!key.startsWith("google.")
                        && !key.startsWith("gcm.")
                        && key != "from"
                        && key != "message_type"
                        && key != "collapse_key"
                    ) {
                        data[key] = value
                    }
                }
            }
            message.data = data
        }

        val extras = Bundle().apply {
            // data is non-null here, since the block above fills it when it is absent.
            message.data!!.forEach { putString(it.key, it.value) }
        }

        val command = ActivityTracker.parseNotification(extras)
        // Messages not meant to render stop here, before any channel is touched.
        if (!command.shouldRender) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val channelName = context.getString(R.string.notification_channel)
            val channelLabel = context.getString(R.string.notification_channel_name)
            val channelDescription = context.getString(R.string.notification_channel_description)
            var tracker = ActivityTracker.getDefaultInstance(context, null)
            if (tracker == null) {
                // Fall back to the first registered instance
                val instances = ActivityTracker.instances
                // Takes the first non-null instance in the map's iteration order.
                if (instances != null && !instances.isEmpty()) {
                    for (key in instances.keys) {
                        tracker = instances[key]
                        if (tracker != null) break
                    }
                }
            }
            if (tracker == null) {
                Logger.info("No CleverTap Instance found in CleverTapAPI#createNotificatonChannel")
            } else {
                // A failed channel setup is only logged; the notification is still posted below.
                try {
                    // The outer block is entered from N, but the channel task is only posted from
                    // O, where notification channels exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TaskManager.get(tracker.holder.provider).executor()
                            .post("createNotificationChannel", CreateChannelTask(
                                context, channelName, channelLabel, channelDescription, tracker,
                            ))
                    }
                } catch (error: Throwable) {
                    Logger.error(tracker.accountId(), "Failure creating Notification Channel", error)
                }
            }
        }

        val accountId = extras.getString("wzrk_acct_id")
        // With no tracker for this account the notification is skipped without logging.
        val tracker = ActivityTracker.getInstance(context, accountId)
        if (tracker != null) {
            val holder = tracker.holder
            val provider = holder.provider
            try {
                TaskManager.get(provider).executor()
                    .post("CleverTapAPI#createNotification", CreateNotificationTask(holder, context, extras))
            } catch (error: Throwable) {
                Logger.failure(provider.accountId, "Failed to process createNotification()", error)
            }
        }
    }

    override fun onNewToken(context: Context, token: String) {
        // The new token is registered only when both account id and token are configured;
        // otherwise it is dropped.
        val accountId = config.getAccountId() ?: return
        val accountToken = config.getToken() ?: return
        val tracker = ActivityTracker.create(
            context, AccountConfig(context, accountId, accountToken, null, false), null,
        ) ?: return
        tracker.holder.scheduler.setPushToken(Type.FCM, token)
    }
}
