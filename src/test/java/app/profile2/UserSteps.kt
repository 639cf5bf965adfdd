package app.profile2

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.startAppHost
import com.evtetra.app.tap
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A job test: the app started from MainActivity against a fresh backend stand-in (AppStartTest's
 * host), on a screen tall enough to show a page's rows without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
abstract class AppJobTest {
    val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    /** Runs [steps] with MainActivity started, as the launcher starts it. */
    fun launch(steps: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use(steps)
}

/** Lets the app run for [millis] of app time (animations, page transitions, its requests). */
fun ComposeTestRule.settle(millis: Long = 1500) {
    repeat((millis / 100).toInt()) {
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(40)
    }
}

/** Taps [text] as a user does, not within the app's click throttle (500 ms of wall time) of the last tap; then lets the page settle. */
fun ComposeTestRule.press(text: String) {
    Thread.sleep(600)
    tap(text)
    settle()
}

/** The system's back; the page returned to reloads its structure. */
fun ComposeTestRule.goBack() {
    Espresso.pressBack()
    settle(2500)
}

/** From a fresh install through the first-run flow to the home page, then More and Profile. */
fun ComposeTestRule.startToProfile() {
    // A JVM's first start can be slow (Robolectric loads the framework): a second wait
    runCatching { awaitText("Confirm") }.onFailure { awaitText("Confirm") }
    listOf("Confirm", "Accept all", "Next", "Explore").forEach(::tap)
    awaitText("Word Tiles")
    tap("More")
    press("Profile")
    awaitText("Dark mode")
}
