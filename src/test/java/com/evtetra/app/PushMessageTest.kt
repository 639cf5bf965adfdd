/*
 * Drives the app past its opening screens to the home page, then gives the messaging service a
 * data-only push message and checks the notification it posts. The test checks the notification's
 * title and that its tap intent resolves to MainActivity. It then delivers that intent to the
 * running activity, which must show the search screen. A local backend is started for each test
 * and stopped after it.
 */
package com.evtetra.app

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import evtetra.analytics.notification.MultiClientMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message (CleverTap's, the configuration's push client) delivered to the messaging
 * service posts a notification whose tap opens its deep link in the app.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend, and
     * stop() releases it afterwards.
     */
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    @Test
    fun messageOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch(MainActivity::class.java).use {
            // Each label is tapped in turn, so the order must follow the order in which the app
            // shows these screens.
            listOf("Confirm", "Accept all", "Next", "Explore").forEach(compose::tap)
            compose.awaitText("Word Tiles")
            val message = mapOf(
                "wzrk_pn" to "true", "wzrk_acct_id" to "stand-in-account", "nt" to "New game",
                "nm" to "Stone Garden is out", "wzrk_dl" to "program://open/search"
            )
            // Robolectric builds and creates the service directly, so the message skips Firebase
            // delivery and reaches onMessageReceived at once.
            val service = Robolectric.buildService(MultiClientMessagingService::class.java).create().get()
            service.onMessageReceived(RemoteMessage.Builder("stand-in@fcm").setData(message).build())
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // The lambda gives null until the shadow NotificationManager holds a posted
            // notification, and then gives the first one.
            val notification = compose.awaitFound("A notification") { notifications.allNotifications.firstOrNull() }
            assertEquals("New game", shadowOf(notification).contentTitle)
            // The tap's intent is the link, which the app's activity takes and opens.
            val tap = shadowOf(notification.contentIntent).savedIntent
            // With flags 0, the intent must resolve to MainActivity; the !! fails the test if no
            // activity takes it.
            assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
            // The intent goes to the activity already running rather than starting a new one.
            it.onActivity { activity -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tap) }
            // This text appears only once the link's search screen has opened.
            compose.awaitText("No recent searches")
        }
    }
}
