package initializers

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * A start-up step the application keeps in its initializer list; each one also gets the push
 * messages and the new push tokens (MultiClientMessagingService hands them to every one in turn).
 */
interface Initializer {
    fun onMessageReceived(context: Context, message: RemoteMessage)

    fun onNewToken(context: Context, token: String)
}
