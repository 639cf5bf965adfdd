package com.evtetra.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A `program://open/...` link opens its page: at a first (cold) start after the first-run flow, and while running. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    @Test
    fun linksOpenTheirPages() {
        // The explicit MainActivity component sends the link straight to that activity at the cold
        // start.
        val start = Intent(Intent.ACTION_VIEW, Uri.parse("program://open/search"), RuntimeEnvironment.getApplication(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(start).use {
            listOf("Confirm", "Accept all", "Next", "Explore").forEach(compose::tap)
            compose.awaitText("No recent searches")
            it.onActivity { activity ->
                val link = Intent(Intent.ACTION_VIEW, Uri.parse("program://open/favorite"))
                // The intent reaches the already running activity, as a link arriving while it
                // runs would, instead of starting a new one.
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
            }
            compose.awaitText("No favourites yet")
        }
    }
}
