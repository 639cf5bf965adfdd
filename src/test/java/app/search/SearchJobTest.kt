package app.search

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.tap
import com.evtetra.app.startAppHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The search job from the app's start (the search tab): typing shows the suggestions by group,
 * submitting the result tabs; a result of each kind opens its page and is kept among the recent
 * searches, which clear; the rating filter narrows the results; a query that matches nothing says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height: the filter sheet's confirm button is below 470dp
class SearchJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = backend.stop()

    private val field get() = compose.onNode(hasSetTextAction())

    private fun search(query: String) {
        field.performTextClearance()
        field.performTextInput(query)
    }

    /** Runs the app until no node with [text] is on screen (see awaitText). */
    private fun awaitGone(text: String) {
        repeat(600) {
            val nodes = compose.onAllNodes(hasText(text), true)
            if ((0 until nodes.fetchSemanticsNodes().size).none { nodes[it].isDisplayed() }) return
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(10)
        }
        error("'$text' still shows")
    }

    @Test
    fun suggestionsResultsFilterRecentAndNothingFound() {
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            compose.reachHome()
            compose.tap("Search")
            compose.awaitText("No recent searches")

            search("quiet")
            compose.awaitText("Music")
            compose.awaitText("Quiet Rooms")
            field.performImeAction()
            compose.awaitText("Albums")
            compose.tap("Quiet Rooms")
            compose.scrollTo("Paper Boats")
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.awaitText("Albums")
            // An artist, an author, a playlist, an audiobook and a track result, from their tabs, open their own pages
            listOf(
                listOf("lanterns", "Artists", "The Lanterns", "Quiet Rooms"),
                listOf("fenwick", "Artists", "M. Fenwick", "The Lighthouse Keeper"),
                listOf("evening", "Playlists", "Evening Mix", "Paper Boats"),
                listOf("lighthouse", "Audiobooks", "The Lighthouse Keeper", "Chapter 1"),
                listOf("first", "Tracks", "First Light", "Buy track"),
            ).forEach { (query, tab, result, page) ->
                search(query)
                field.performImeAction()
                compose.tap(tab)
                compose.tap(result)
                Thread.sleep(500) // the app takes the next tap half a second on (ThrottledAction)
                compose.awaitText(page)
                app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.awaitText(tab)
                compose.mainClock.advanceTimeBy(1_000) // the page's transition ends
            }
            // A game result opens the game's page, where the newsletter prompt shows first (the
            // first game opened): its close button hides it, and back returns to the results
            search("tiles")
            field.performImeAction()
            compose.tap("Games")
            compose.tap("Word Tiles")
            Thread.sleep(500)
            compose.awaitText("A free word puzzle.")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Newsletter")))[0].performClick() // its top
            awaitGone("Newsletter")
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.awaitText("Games")
            compose.mainClock.advanceTimeBy(1_000)

            // The opened result is a recent search until cleared
            search("")
            compose.awaitText("Recent searches")
            compose.awaitText("Quiet Rooms")
            compose.mainClock.advanceTimeBy(1_000) // the page's transition ends
            compose.tap("Clear")
            compose.awaitText("No recent searches")

            // The age filter: 6-12 keeps the game rated 12 and drops the others
            search("the")
            field.performImeAction()
            compose.awaitText("The Lanterns")
            compose.tap("Filter")
            compose.awaitText("Age rating")
            compose.mainClock.advanceTimeBy(1_000) // the sheet's slide ends
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[2].performClick()
            // The sheet's confirm button: the lowest of its buttons (the close button is at its top)
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Age rating")))
            buttons.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.bottom }.let { buttons[it.index].performClick() }
            awaitGone("Age rating")
            awaitGone("The Lanterns")
            compose.awaitText("Night Runner")

            search("zzqx")
            compose.awaitText("No results for 'zzqx'")
            field.performImeAction()
            compose.awaitText("Filter") // the results' filter button: the results show, with no tab
            compose.awaitText("Try another search.")
            awaitGone("All")
        }
    }
}
