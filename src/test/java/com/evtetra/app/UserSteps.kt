package com.evtetra.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import org.robolectric.Shadows.shadowOf

/** Lets the app run [ms] of its time (frames and main-looper work), the clock held as in awaitText. */
fun ComposeTestRule.settle(ms: Int = 1000) = repeat(ms / 50) {
    mainClock.advanceTimeBy(50)
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}

/** Runs the app (see [settle]) until [done] holds; fails after 30 s, saying what it waited for. */
fun ComposeTestRule.awaitThat(what: String, done: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "$what never came; the screen shows: ${screenTexts()}" }
        settle(100)
    }
}

/**
 * Presses the control (a button, a price tag, an icon) that shows or is described by [text], in the
 * dialog on top when several do; half a second apart, as the app takes taps (ThrottledAction).
 */
fun ComposeTestRule.press(text: String) {
    val controls = onAllNodes((hasText(text) or hasContentDescription(text)) and hasClickAction())
    settle(500)
    awaitThat("'$text' to press") { controls.fetchSemanticsNodes().isNotEmpty() }
    controls[controls.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
    settle(300)
    Thread.sleep(500)
}

/** Presses the favourite heart on the card of [title] (the last such card on screen). */
fun ComposeTestRule.pressHeart(title: String) {
    val hearts = onAllNodes(hasContentDescription("Favorite button") and hasAnyAncestor(hasText(title)))
    awaitThat("the heart of $title") { hearts.fetchSemanticsNodes().isNotEmpty() }
    hearts[hearts.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
    settle(300)
    Thread.sleep(500)
}

/** Confirms the purchase again, as its second dialog asks ("Please confirm: renew …"). */
fun ComposeTestRule.confirmAgain() {
    awaitThat("the second confirmation") { onAllNodes(hasText("Please confirm", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    press("Confirm")
}

/**
 * A subscription's confirmations and its payment by phone bill (the PIN 1234), up to the carrier's
 * payment page, which stays pending (billing answers unpaid).
 */
fun ComposeTestRule.subscribeByPhoneBill(backend: BackendServer) {
    press("Confirm")
    confirmAgain()
    awaitText("Pay by card")
    press("Pay with your phone bill")
    press("Confirm")
    awaitText("pin")
    enter("1234")
    press("Confirm")
    awaitThat("the carrier's payment page") { webPageUrl()?.startsWith(backend.baseUrl + "/payment/mss/carrier-billing") == true }
}

/** Types [text] into the field of the dialog on top (the last text field on screen). */
fun ComposeTestRule.enter(text: String) {
    val fields = onAllNodes(hasSetTextAction())
    fields[fields.fetchSemanticsNodes().size - 1].performTextInput(text)
    settle(300)
}

/** The address the web page on screen (a WebView in any window) last loaded, or null. */
fun webPageUrl(): String? {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
    return roots.filterIsInstance<View>().firstNotNullOfOrNull(::find)?.let { shadowOf(it).lastLoadedUrl }
}

/** The login dialog, once open: the phone number (nine digits, country code 40), the SMS code, then the device registered. */
fun ComposeTestRule.logIn(backend: BackendServer, phone: String) {
    press("Log in")
    awaitText("Enter your phone number to log in.")
    enter(phone)
    press("Continue")
    awaitText("Verify your number")
    enter(backend.otpFor(phone)!!)
    press("Verify")
    awaitThat("the login's end") { onAllNodes(hasText("Verify your number")).fetchSemanticsNodes().isEmpty() }
    // The login ends with this device's registration for the user (the app's Reload)
    awaitThat("the device's registration") { synchronized(backend.state) { backend.state.registeredDevices.values.any { it.isNotEmpty() } } }
}
