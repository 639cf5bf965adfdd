package app.gamedetails

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import com.evtetra.app.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The games' jobs from the app's start: the hero's share button opens the share chooser with the
 * game's link; a game opens its details with the rating and the newsletter sign-up; an arcade
 * competition opens with its leaderboard.
 */
@RunWith(RobolectricTestRunner::class)
class GameJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    @Test
    fun shareDetailsNewsletterAndCompetition() {
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            val back = { app.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            compose.reachHome()
            compose.tap("Share button")
            val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, shared.action)
            val title = shared.getStringExtra(Intent.EXTRA_TITLE)!!
            val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.startsWith("Play $title\n${backend.baseUrl}/share/"))

            compose.scrollTo("Bubble Pop").performClick()
            listOf("Pop bubbles in your browser.", "Rate this game", "Newsletter").forEach { compose.awaitText(it) }
            compose.onNode(hasSetTextAction()).performTextInput("ada@example.com")
            compose.tap("Subscribe")
            compose.awaitText("ada@example.com is now subscribed to the newsletter.")
            assertTrue(backend.state.newsletter.containsKey("ada@example.com"))
            back()

            // A running competition opens from its card's button
            compose.scrollTo("Compete").performClick()
            listOf("Dee", "Ada", "Eli").forEach { compose.scrollTo(it) }
        }
    }
}
