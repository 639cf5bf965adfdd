package evtetra.analytics.notification

import com.google.firebase.messaging.FirebaseMessagingService
import i10.LaunchedSyncCoroutine
import com.google.firebase.messaging.RemoteMessage

class MultiClientMessagingService : FirebaseMessagingService() {

    /**
     * Beyond the base handling, a message reaches nobody unless the application is a
     * LaunchedSyncCoroutine; then every entry from e() gets it in turn.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        (application as? LaunchedSyncCoroutine)?.let { multiClientApp ->
            multiClientApp.e().forEach {
                it.a(applicationContext, message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (application as? LaunchedSyncCoroutine)?.let { multiClientApp ->
            multiClientApp.e().forEach {
                it.b(applicationContext, token)
            }
        }
    }
}
