package app.gamedetails

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.core.view.children
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitThat
import com.evtetra.app.awaitText
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import com.evtetra.app.tap
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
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
 * competition opens with its leaderboard; a game's trailer plays in its details, and a picture
 * opens full screen.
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
            back()

            // A game's trailer, first in its artworks row, plays there when tapped
            compose.tap("Search")
            compose.awaitText("No recent searches")
            compose.onNode(hasSetTextAction()).performTextInput("harbor")
            compose.tap("Harbor Lights")
            compose.awaitText("Guide the ships home through the fog.")
            val artworks = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[0]
            artworks.onChildren()[0].performClick()
            // Sound only and taken at once here, the trailer may end within a frame or two (its player
            // goes then): each frame is looked at, then the player that had it
            fun player(view: View): Player? = (view as? StyledPlayerView)?.player ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::player)
            var trailer: Player? = null
            val until = System.currentTimeMillis() + 30_000
            while (trailer?.currentMediaItem?.localConfiguration?.uri.toString() != "${backend.baseUrl}/media/104.mp4") {
                check(System.currentTimeMillis() < until) { "the trailer's player never showed" }
                compose.mainClock.advanceTimeBy(16)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
                app.onActivity { trailer = player(it.window.decorView) }
            }
            compose.awaitThat("the trailer played") { trailer!!.isPlaying || trailer!!.playbackState == Player.STATE_ENDED }
            // A picture of the row opens full screen; its close button closes it (only a sliver of
            // the picture is on screen, so it is pressed as press() does, not at a point)
            artworks.onChildren()[1].performSemanticsAction(SemanticsActions.OnClick)
            compose.awaitThat("the full-screen view") { compose.onAllNodes(isDialog()).fetchSemanticsNodes().size == 1 }
            compose.tap("Close")
            compose.awaitThat("the full-screen view closed") { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        }
    }
}
