package app.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/**
 * The home page's jobs from the app's start: each row shows its titles under its header, "View
 * all" opens the paged list, which loads more as it scrolls, and an album, playlist, audiobook or
 * artist opens its own page.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {
    private val backend = startAppHost()

    // Effects run on the test's main thread, as a device runs them on its main thread
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("backend.data.dir")
    }

    @Test
    fun rowsViewAllAndDetailsPages() {
        // The competition, still listed as running, ended at noon on 1 January 2021
        val data = Files.createTempDirectory("data").toFile()
        data.resolve("catalogue.json").writeText(
            File("stubs/backend/data/catalogue.json").readText().replace("2099-12-31T00:00:00Z", "2021-01-01T12:00:00Z")
        )
        System.setProperty("backend.data.dir", data.path)
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            val back = { app.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            compose.reachHome()
            // The games list comes two at a time: its last titles load as it scrolls
            compose.awaitText("Night Runner")
            compose.onAllNodes(hasText("View all"))[0].performClick()
            compose.awaitText("Stone Garden")
            compose.scrollTo("Bubble Pop Cup")
            back()

            // Each row's titles under its header (the ended competition's countdown gives way to its
            // end); an album, artist, playlist or audiobook opens its page
            listOf("Play online", "Sky Chess", "Arcade", "Ends in: 01.01.2021", "Music").forEach { compose.scrollTo(it) }
            compose.scrollTo("Quiet Rooms").performClick()
            compose.scrollTo("Paper Boats")
            back()
            // The artist card's title (its image holds the favourite button)
            compose.scrollTo("Artists")
            compose.onAllNodes(hasText("The Lanterns")).let { it[it.fetchSemanticsNodes().size - 1] }
                .performTouchInput { click(bottomCenter - Offset(0f, 10f)) }
            compose.scrollTo("Albums")
            back()
            for ((card, page) in listOf("Evening Mix" to "First Light", "The Lighthouse Keeper" to "Chapter 2")) {
                compose.scrollTo(card).performClick()
                compose.scrollTo(page)
                back()
            }
        }
    }
}
