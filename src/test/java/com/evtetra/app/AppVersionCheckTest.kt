package com.evtetra.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start's version check (`/appVersionCheck`): a newer release is offered before the starter page. */
@RunWith(RobolectricTestRunner::class)
class AppVersionCheckTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("backend.data.dir")
    }

    /** The backend's newest release is [versionCode] (the app is 1), supported down to [minSupported]. */
    private fun release(versionCode: Int, minSupported: Int) {
        val dir = Files.createTempDirectory("data").toFile()
        dir.resolve("appVersions.json").writeText(
            """[{"identifier": "*", "name": "App", "versionName": "2.0.0", "versionCode": $versionCode,
            "minSupportedVersionCode": $minSupported, "autoUpdate": false, "urlType": "appStore"}]"""
        )
        System.setProperty("backend.data.dir", dir.path)
    }

    @Test
    fun newerVersionIsOffered() {
        // An optional update: the prompt closes and the start goes on.
        release(2, 1)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.awaitText("Update available")
            compose.tap("Close")
            compose.awaitText("Confirm")
        }
        // A forced one can't be closed: Update opens the store's page.
        release(2, 2)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.awaitText("Update required")
            assertTrue(compose.onAllNodes(hasContentDescription("Close")).fetchSemanticsNodes().isEmpty())
            compose.tap("Update")
            val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals("market://details?id=ro.orange.games", store.data.toString())
        }
    }
}
