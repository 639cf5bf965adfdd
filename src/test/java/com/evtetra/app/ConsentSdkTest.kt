package com.evtetra.app

import android.app.AlertDialog
import android.os.Looper
import android.preference.PreferenceManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import analytics.adjust.ConsentChoice
import app.analytics.AnalyticsConsentProvider
import app.subscription.getConsentChoice
import com.microsoft.appcenter.crashes.Crashes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The consent SDK's path (the configuration has a `cookie` section): its layers instead of the
 * built-in dialog, the choice stored as a TC string and applied to analytics and crash reports.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSdkTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("backend.data.dir")
    }

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /** The IAB purpose consents of the stored TC string, once they are [expected]. */
    private fun awaitPurposeConsents(expected: String) = compose.awaitFound("Purpose consents $expected") {
        PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_PurposeConsents", null)?.takeIf { it == expected }
    }

    @Test
    fun consentLayers() {
        useConsentSdk()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The first layer shows at the first start; "More options" opens the second layer.
            val firstLayer = compose.awaitDialog()
            assertEquals("Privacy information", shadowOf(firstLayer).title)
            firstLayer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val secondLayer = compose.awaitDialog()
            val items = listOf(
                "Store and/or access information on a device", "Measure content performance",
                "Understand audiences through statistics", "Mixpanel", "Google Analytics for Firebase", "CleverTap", "Adjust"
            )
            assertEquals(items, shadowOf(secondLayer).items.map { it.toString() })
            // Purposes 1 and 9 and CleverTap chosen, and saved.
            listOf(0, 2, 5).forEach { shadowOf(secondLayer).clickOnItem(it) }
            secondLayer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitPurposeConsents("100000001")
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", "")!!.isNotEmpty())
            assertTrue(AnalyticsConsentProvider(app).isSubscribed("ct_id"))
            assertFalse(AnalyticsConsentProvider(app).isSubscribed("mp_id"))
            // The start goes on without the built-in dialog.
            compose.tap("Confirm")
            compose.awaitText("Welcome")
            assertTrue(compose.onAllNodes(hasText("Accept all")).fetchSemanticsNodes().isEmpty())
        }
        // The starter page's "Privacy settings" opens the second layer: all denied.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tap("Privacy settings")
            compose.awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            awaitPurposeConsents("")
            assertEquals(ConsentChoice.REJECTED, getConsentChoice(app))
            assertFalse(Crashes.isEnabled().get())
        }
    }
}
