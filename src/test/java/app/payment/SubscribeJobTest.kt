package app.payment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.logIn
import com.evtetra.app.press
import com.evtetra.app.subscribeByPhoneBill
import com.evtetra.app.reachHome
import androidx.test.espresso.Espresso
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The subscribe job from a game's details: its buy button, the plan, the payment options (the
 * carrier's, the card's); the carrier asks for the PIN, then its payment page, which stays pending.
 * Then the plan's credits are offered for the game; unpaid, its delivery is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribeJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    @Test
    fun aGamesPlanIsPaidByPhoneBillAndStaysPending() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            compose.press("Night Runner")
            compose.press("Download")
            compose.awaitText("Log in to continue.")
            compose.logIn(backend, "700000031")
            compose.press("Download")
            compose.awaitText("Subscription options")
            compose.press("Games")
            compose.subscribeByPhoneBill(backend)
            Espresso.pressBack()

            // The plan's credits (three games a month) are offered; unpaid, the game's delivery is refused
            compose.press("Download")
            compose.awaitText("Download failed")
        }
    }
}
