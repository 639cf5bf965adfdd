/*
 * Runs the whole favourites flow in one test against a backend started for it. A guest's heart tap
 * asks for a login, and the toast after logging in confirms the favourite. The Favourites tab then
 * lists it, and a second heart tap removes it.
 */
package app.favorites2

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.awaitThat
import com.evtetra.app.logIn
import com.evtetra.app.pressHeart
import com.evtetra.app.press
import com.evtetra.app.reachHome
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The favourites job: a guest's heart is kept until the login it asks for, then applied; the
 * Favourites tab lists the title, and a second tap on the (now filled) heart removes it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    @Test
    fun aGuestsFavouriteIsAppliedAfterLoginListedAndRemoved() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            // The heart is tapped as a guest; the favourite is only confirmed after the login
            // below.
            compose.pressHeart("Night Runner")
            compose.awaitText("Log in to save favourites")
            compose.press("Log in")
            compose.logIn(backend, "700000061")
            compose.awaitText("Added to favourites")
            compose.press("Favourites")
            compose.awaitText("Night Runner")

            // Back on Home the same heart now reads as filled, so this tap removes the favourite.
            compose.press("Home")
            compose.pressHeart("Night Runner")
            compose.awaitText("Removed from favourites")
            compose.press("Favourites")
            // Polls rather than checking once, since the tab may still list the title until the
            // removal reaches it.
            compose.awaitThat("Night Runner gone from the favourites") {
                compose.onAllNodes(hasText("Night Runner")).fetchSemanticsNodes().isEmpty()
            }
        }
    }
}
