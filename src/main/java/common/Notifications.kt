package common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ro.orange.games.R

/**
 * Creates the channel push messages are posted to. Channels exist from API 26; below that this
 * does nothing.
 */
fun createNotificationChannels(notificationManager: NotificationManager, context: Context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val channel = NotificationChannel(
        context.getString(R.string.notification_channel),
        context.getString(R.string.notification_channel_name),
        NotificationManager.IMPORTANCE_DEFAULT
    )
    channel.description = context.getString(R.string.notification_channel_description)
    notificationManager.createNotificationChannel(channel)
}
