package normero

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
import com.evtetra.app.scrollTo
import com.evtetra.app.settle
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The one-time purchase job from an album card: a guest is sent to login first; then the payment
 * options (the album, the plan that includes it), the purchase and its SMS code: a wrong code reads
 * as wrong, the right one as a payment still pending (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    @Test
    fun aGuestLogsInAndBuysAnAlbumWhosePaymentStaysPending() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            compose.scrollTo("Quiet Rooms")
            compose.press("7.99€")
            compose.awaitText("Log in to continue.")
            compose.logIn(backend, "700000021")
            // The login's message goes; the user's credits, fetched with the login, remove no favourite
            compose.awaitThat("the login's message to go") { compose.onAllNodes(hasText("You are now logged in")).fetchSemanticsNodes().isEmpty() }
            compose.settle()
            assertTrue(compose.onAllNodes(hasText("Removed from favourites")).fetchSemanticsNodes().isEmpty())

            compose.press("7.99€")
            compose.awaitText("Purchase options")
            compose.awaitText("Music and audiobooks")
            compose.press("Buy")
            compose.confirmAgain()
            compose.awaitText("Enter code")
            compose.enter("000000")
            compose.press("Confirm")
            compose.awaitText("Wrong code")
            compose.enter(backend.otpFor("700000021")!!)
            compose.press("Confirm")
            compose.awaitText("Payment pending")
        }
    }
}
