package evtetra.analytics.notification

import com.google.firebase.messaging.FirebaseMessagingService
import initializers.InitializerSource as LaunchedSyncCoroutine
import com.google.firebase.messaging.RemoteMessage

class MultiClientMessagingService : FirebaseMessagingService() {

    /**
     * Beyond the base handling, a message reaches nobody unless the application is a
     * LaunchedSyncCoroutine; then every entry of getInitializers() gets it in turn.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        (application as? LaunchedSyncCoroutine)?.let { multiClientApp ->
            multiClientApp.getInitializers().forEach {
                it.onMessageReceived(applicationContext, message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (application as? LaunchedSyncCoroutine)?.let { multiClientApp ->
            multiClientApp.getInitializers().forEach {
                it.onNewToken(applicationContext, token)
            }
        }
    }
}
