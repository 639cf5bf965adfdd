package com.evtetra.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import java.io.FileOutputStream
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import persistence2.PlatformPersistence.getString

/**
 * The start, from a fresh install: MainApplication and MainActivity against the backend stand-in
 * (the remote configuration from its Firebase stand-in), through the first-run flow to the home
 * page and the bottom navigation, then a second start. Prints each screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    private fun step(text: String) {
        compose.awaitText(text)
        println("== ${compose.screenTexts()}")
        compose.tap(text)
    }

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).use {
            step("Confirm")
            step("Accept all")
            step("Next")
            step("Explore")
            // A home row's titles, and the bottom navigation: three items and "More" with the rest.
            listOf("Stone Garden", "Night Runner", "Word Tiles", "Home", "Search", "Favourites").forEach(compose::awaitText)
            println("== ${compose.screenTexts()}")
            // The translations came from the backend (/en/i18n/) and are kept on the device.
            assertTrue(runBlocking { getString(RuntimeEnvironment.getApplication(), "translations") }!!.contains("Recently played"))
            // A picture of the home page once the onboarding has faded out: target/app-start.png
            compose.mainClock.advanceTimeBy(1000)
            FileOutputStream("target/app-start.png").use { out ->
                compose.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            step("Search")
            compose.awaitText("No recent searches")
            step("Favourites")
            compose.awaitText("No favourites yet")
            step("More")
            step("My library")
            compose.awaitText("Your library is empty")
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            step("More")
            step("Profile")
            compose.awaitText("Dark mode")
            println("== ${compose.screenTexts()}")
        }
        // A second start: the starter page shows at every start (the configuration has one), then
        // the home page; the consent and onboarding answers are kept.
        ActivityScenario.launch(MainActivity::class.java).use {
            step("Confirm")
            compose.awaitText("Word Tiles")
            assertTrue(compose.onAllNodes(hasText("Accept all") or hasText("Welcome")).fetchSemanticsNodes().isEmpty())
        }
    }
}
