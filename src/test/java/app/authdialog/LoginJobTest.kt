package app.authdialog

import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.profile2.AppJobTest
import app.profile2.press
import app.profile2.settle
import app.profile2.startToProfile
import backend.BackendServer
import com.evtetra.app.awaitText
import com.evtetra.app.tap
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Types [text] into the page's one text field, in place of what it holds. */
private fun ComposeTestRule.type(text: String) {
    onNode(hasSetTextAction()).performTextClearance()
    onNode(hasSetTextAction()).performTextInput(text)
}

/** The newest login button: the profile's or the login prompt's (the onboarding's stays composed under the pages). */
private fun ComposeTestRule.pressLogin() {
    Thread.sleep(600)
    onAllNodes(hasText("Log in") and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
    settle()
}

/** The phone login's two steps: the number, then the code the stand-in sent it by SMS. */
private fun ComposeTestRule.signInBySms(backend: BackendServer, msisdn: String) {
    awaitText("Continue")
    type(msisdn)
    press("Continue")
    awaitText("Verify")
    type(backend.otpFor(msisdn)!!)
    press("Verify")
    settle(3000)
}

/** The phone login from the profile: a refused number is corrected, a wrong SMS code shows the error and the right one signs in, and the login stays closed; logging out returns to the guest's page. */
class LoginJobTest : AppJobTest() {
    @Test
    fun smsCodeSignsInAndLogoutReturnsToTheGuestPage() {
        launch {
            compose.startToProfile()
            compose.pressLogin()
            compose.awaitText("Continue")
            compose.type("40700")
            compose.press("Continue")
            compose.awaitText("This number is not valid.")
            compose.type("40700000021")
            compose.press("Continue")
            compose.awaitText("Verify your number")
            compose.type("000000")
            compose.press("Verify")
            compose.awaitText("The code is wrong.")
            compose.type(backend.otpFor("40700000021")!!)
            compose.press("Verify")
            compose.settle(3000)
            compose.awaitText("40700000021")
            compose.settle(3000) // the user's data synced: the login stays closed
            assertTrue(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty())

            compose.press("Log out")
            compose.press("Confirm")
            compose.settle(3000)
            compose.awaitText("Log in")
            assertTrue(compose.onAllNodes(hasText("40700000021")).fetchSemanticsNodes().isEmpty())
        }
    }
}

/** The onboarding's login: a new user signs in before exploring, and the profile shows the user. */
class OnboardingLoginJobTest : AppJobTest() {
    @Test
    fun theOnboardingLogsIn() {
        launch {
            listOf("Confirm", "Accept all", "Next").forEach(compose::tap)
            compose.press("Log in")
            compose.awaitText("Log in to continue.")
            compose.pressLogin()
            compose.signInBySms(backend, "40700000022")
            compose.awaitText("Word Tiles")
            compose.settle(12_000) // the logged-in messages over the bottom bar
            compose.tap("More")
            compose.press("Profile")
            compose.awaitText("40700000022")
        }
    }
}

/**
 * The web login (the remote configuration's inAppLogin off): the login page loads in the web view,
 * and its redirect with the token signs the user in. The page's own steps (number, code) are the
 * browser's part, done here over HTTP.
 */
class WebLoginJobTest : AppJobTest() {
    @Test
    fun theRedirectWithTheTokenSignsIn() {
        backend.remoteConfiguration["inAppLogin"] = false
        launch {
            compose.startToProfile()
            compose.pressLogin()
            compose.settle(3000)
            val webView = webViews(ShadowDialog.getLatestDialog().window!!.decorView).single()
            val page = shadowOf(webView).lastLoadedUrl
            assertTrue(page, page.startsWith(backend.baseUrl + "/login/"))

            val redirect = Regex("redirectUrl=([^&]+)").find(page)!!.groupValues[1]
            post(page.substringBefore('?') + "/otp", "msisdn=40700000023&redirectUrl=$redirect")
            val location = post(
                page.substringBefore('?') + "/verify",
                "msisdn=40700000023&otp=${backend.otpFor("40700000023")}&redirectUrl=$redirect"
            )
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, location))
            compose.settle(3000)
            compose.awaitText("40700000023")
        }
    }

    /** Posts [form] as the page's form does; the redirect's target. */
    private fun post(url: String, form: String): String? = (URL(url).openConnection() as HttpURLConnection).run {
        instanceFollowRedirects = false
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        responseCode
        getHeaderField("Location")
    }

    private fun webViews(view: android.view.View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The device limitation: at the limit the login lists the user's devices; removing one lets the login finish, this device registered. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceLimitJobTest : AppJobTest() {
    @Test
    fun removingADeviceLetsTheLoginFinish() {
        launch {
            compose.startToProfile()
            compose.pressLogin()
            compose.signInBySms(backend, "40700000030")
            compose.press("Tablet")
            // The ticked row shows the ticked radio: its centre is filled, unlike its corner.
            val radio = compose.onNode(hasContentDescription("Select button") and hasParent(hasText("Tablet"))).captureToImage().asAndroidBitmap()
            assertNotEquals(radio.getPixel(0, 0), radio.getPixel(radio.width / 2, radio.height / 2))
            compose.press("Manage devices")
            compose.settle(3000)
            compose.awaitText("40700000030")
        }
        val devices = backend.state.registeredDevices.values.single()
        assertEquals(listOf("Old phone", "TV box"), devices.take(2).map { it.displayName })
        assertEquals(3, devices.size)
    }
}

/** A configuration that forces login: the onboarding's Skip leads to the phone login, and the signed-in user reaches home. */
class ForcedLoginJobTest : AppJobTest() {
    @Test
    fun skippingTheOnboardingLeadsToTheLogin() {
        backend.remoteConfiguration["forceUserLogin"] = true
        launch {
            listOf("Confirm", "Accept all").forEach(compose::tap)
            compose.press("Skip")
            compose.signInBySms(backend, "40700000023")
            compose.awaitText("Word Tiles")
            assertTrue(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty())
        }
    }
}
