package com.evtetra.app

import android.app.AlertDialog
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The remote configuration's analytics clients: the app's events reach Mixpanel and CleverTap
 * (their SDKs keep them in their databases until sent) while the consent allows, and stop once
 * the user denies all in the consent's second layer.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("backend.data.dir")
    }

    /** The events the client's SDK holds in its database [name], once the count has stayed the same for a second. */
    private fun events(name: String): Int {
        val path = RuntimeEnvironment.getApplication().getDatabasePath(name).path
        fun count() = runCatching {
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("select count(*) from events", null).use { it.moveToFirst(); it.getInt(0) }
            }
        }.getOrDefault(0)
        var last = count()
        while (true) {
            Thread.sleep(1000)
            last = count().takeIf { it != last } ?: return last
        }
    }

    @Test
    fun eventsFollowTheConsent() {
        val mixpanel = "mixpanel"
        val cleverTap = "clevertap_stand-in-account"
        useConsentSdk()
        // All accepted: the onboarding's Next reaches both clients. The app is left before the onboarding ends.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            compose.tap("Confirm")
            compose.awaitText("Next")
            val before = listOf(events(mixpanel), events(cleverTap))
            compose.tap("Next")
            compose.awaitFound("Both clients' events") { listOf(events(mixpanel), events(cleverTap)).takeIf { it[0] > before[0] && it[1] > before[1] } }
        }
        // All denied in Privacy settings: the onboarding, shown again to its end, reaches neither.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tap("Privacy settings")
            compose.awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            val denied = listOf(events(mixpanel), events(cleverTap))
            listOf("Confirm", "Next", "Explore").forEach(compose::tap)
            compose.awaitText("Word Tiles")
            assertEquals(denied, listOf(events(mixpanel), events(cleverTap)))
        }
    }
}
