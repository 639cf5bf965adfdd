package app.library

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.awaitThat
import com.evtetra.app.confirmAgain
import com.evtetra.app.enter
import com.evtetra.app.logIn
import com.evtetra.app.press
import com.evtetra.app.reachHome
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library job: My library lists what the user owns: a free game once taken; a bought one only
 * once the test has marked its payment paid.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    /** From the home page, opens My library (the home page gone: Night Runner, not owned, no longer shows) once [owned] shows there; answers whether Stone Garden is listed too. */
    private fun libraryListsStoneGarden(owned: String): Boolean {
        compose.press("More")
        compose.press("My library")
        compose.awaitThat("$owned in My library") {
            compose.onAllNodes(hasText("Night Runner")).fetchSemanticsNodes().isEmpty() && compose.onAllNodes(hasText(owned)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(hasText("Stone Garden")).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aFreeGameIsListedOnceTakenABoughtOneOnlyOncePaid() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            // Word Tiles, free, taken from its details
            compose.press("Word Tiles")
            compose.press("Download")
            compose.awaitText("Log in to continue.")
            compose.logIn(backend, "700000071")
            compose.press("Download")
            compose.awaitText("Downloading 0%")
            // Stone Garden bought: its code confirmed, the payment pending
            compose.press("Home")
            compose.press("Stone Garden")
            compose.press("Download")
            compose.press("Buy")
            compose.confirmAgain()
            compose.awaitText("Enter code")
            compose.enter(backend.otpFor("700000071")!!)
            compose.press("Confirm")
            compose.awaitText("Payment pending")
            compose.press("Go back")
            compose.press("Home")
            assertFalse(libraryListsStoneGarden("Word Tiles"))

            backend.markPaid(backend.state.purchases.values.single { it.articleId == "101" }.transactionUuid)
            compose.press("Home")
            assertTrue(libraryListsStoneGarden("Stone Garden"))
        }
    }
}
