package app.gamedetails

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitFound
import com.evtetra.app.awaitText
import com.evtetra.app.awaitThat
import com.evtetra.app.logIn
import com.evtetra.app.press
import com.evtetra.app.pressHeart
import com.evtetra.app.reachHome
import com.evtetra.app.screenTexts
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * A signed-in user's games from the app's start: the rating given on a game's details is saved;
 * an online game played shows first among the recently played on the home page, and its close
 * button takes it off.
 */
@RunWith(RobolectricTestRunner::class)
class PlayedGameJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    @Test
    fun aSignedInUserRatesAndPlaysAnOnlineGame() {
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            compose.reachHome()
            // Signed in from the home page (a heart asks for it)
            compose.pressHeart("Night Runner")
            compose.press("Log in")
            compose.logIn(backend, "700000073")
            compose.awaitText("Added to favourites")
            compose.scrollTo("Bubble Pop").performClick()
            val stars = compose.onAllNodes(hasContentDescription("Rating star"))
            compose.awaitThat("the stars") { stars.fetchSemanticsNodes().size == 5 }
            // The stars ignore a tap until the page has the signed-in state, so the user taps again
            compose.awaitThat("the rating") {
                stars[3].performSemanticsAction(SemanticsActions.OnClick)
                backend.state.ratings.isNotEmpty()
            }
            compose.awaitText("Thank you for rating this game.")
            assertEquals(4, backend.state.ratings.values.single().second)

            compose.press("Play")
            // The browser's part: it loads the game's page, which the app opens
            val page = compose.awaitFound("the game's page") {
                generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstNotNullOfOrNull { it.dataString }
            }
            URL(page).readBytes()
            // Back closes the newsletter prompt (the first game opened), then goes back to the home page
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.awaitThat("the prompt closed") { "Newsletter" !in compose.screenTexts() }
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.press("Search")
            compose.press("Home")
            compose.scrollTo("Recently played")
            val row = compose.screenTexts().substringAfter("Recently played | ")
            assertTrue(row, row.startsWith("Bubble Pop | Play"))
            // Its only card closed, the row goes (once the backend has removed it)
            compose.press("Close button")
            compose.awaitThat("the row to go") { "Recently played" !in compose.screenTexts() }
            assertTrue(backend.state.history.values.single().isEmpty())
        }
    }
}
