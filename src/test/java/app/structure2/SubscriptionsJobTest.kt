package app.structure2

import app.di.signIn
import app.profile2.AppJobTest
import app.profile2.startToProfile
import com.evtetra.app.awaitText
import com.evtetra.app.press
import com.evtetra.app.subscribeByPhoneBill
import org.junit.Test

/**
 * The packages page: a user with no subscription opens it from my account's empty state
 * (Discover); it lists the plans, and a plan's Subscribe leads through the payment options to the
 * carrier's payment page, which stays pending.
 */
class SubscriptionsJobTest : AppJobTest() {
    @Test
    fun thePackagesPageListsThePlansAndStartsASubscription() {
        signIn(backend, "40700000004")
        launch {
            compose.startToProfile()
            compose.press("My account")
            compose.press("Discover")
            listOf("Choose your plan", "Games", "499/month", "Music and audiobooks", "699/month").forEach(compose::awaitText)
            compose.press("Subscribe")
            compose.subscribeByPhoneBill(backend)
        }
    }
}
