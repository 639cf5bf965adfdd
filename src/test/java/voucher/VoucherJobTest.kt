package voucher

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.enter
import com.evtetra.app.logIn
import com.evtetra.app.press
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The voucher job: a voucher bought from its page (a guest logs in first) stays pending; from the
 * profile, a wrong code is refused as not valid, and its code, sent by SMS, is redeemed.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    @Test
    fun aVoucherBoughtFromItsPageStaysPendingAndItsCodeIsRedeemed() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            compose.scrollTo("Music voucher")
            compose.press("Music voucher")
            compose.press("Buy voucher")
            compose.awaitText("Log in to continue.")
            compose.logIn(backend, "700000081")
            compose.press("Buy voucher")
            // The payment options (the carrier's, the card's) stand untitled in this dialog; the card's is the last
            compose.awaitText("or")
            compose.press("")
            compose.awaitText("Payment pending")
            val code = backend.otpFor("700000081")!!
            compose.press("Go back")
            compose.press("More")
            compose.press("Profile")
            compose.press("Redeem a voucher")
            compose.awaitText("Enter your voucher code.")
            compose.enter("WRONG1")
            compose.press("Redeem")
            compose.awaitText("Voucher not valid")
            compose.press("Go back")
            compose.awaitText("Enter your voucher code.")
            compose.enter(code)
            compose.press("Redeem")
            compose.awaitText("Voucher redeemed")
        }
    }
}
