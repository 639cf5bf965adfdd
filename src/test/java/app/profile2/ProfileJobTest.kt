package app.profile2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import app.di.signIn
import com.evtetra.app.awaitText
import com.evtetra.app.subscribeByPhoneBill
import com.evtetra.app.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.evtetra.app.MainActivity
import java.net.HttpURLConnection
import java.security.Permission
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile page: a signed-in user's page shows the user, and each row opens its page (account info among them). */
class ProfileJobTest : AppJobTest() {
    @Test
    fun eachRowOpensItsPage() {
        signIn(backend, "40700000011")
        launch {
            compose.startToProfile()
            compose.awaitText("40700000011")
            mapOf("My account" to "Your subscriptions", "Account info" to "AccountInfoScreen", "Subscription packages" to "Choose your plan", "Settings" to "Autoplay videos", "Help" to "How do I sign in?")
                .forEach { (row, page) ->
                    compose.press(row)
                    compose.awaitText(page)
                    compose.goBack()
                }
        }
    }
}

/** Personal info (my account's Edit): the page loads the user's profile, refuses an empty name and saves a filled one. */
class PersonalInfoJobTest : AppJobTest() {
    @Test
    fun anEmptyNameIsRefusedAndAFilledOneSaved() {
        signIn(backend, "40700000013")
        launch {
            compose.startToProfile()
            compose.press("My account")
            compose.press("Edit")
            compose.awaitText("40700000013")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("ana@example.com")
            compose.pressSave()
            compose.awaitText("Profile could not be updated")
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Ana Pop")
            compose.pressSave()
            // Saved, the page closes to the profile, which shows the name
            compose.awaitText("Ana Pop")
            // The header's first line (showUserName) is the name, the phone under it
            val top = { text: String -> compose.onAllNodes(hasText(text)).fetchSemanticsNodes().last().boundsInRoot.top }
            assertTrue(top("Ana Pop") < top("40700000013"))
        }
        val user = backend.state.users.values.single()
        assertEquals("Ana Pop" to "ana@example.com", user.name to user.email)
    }

    /** The top bar's save, a check icon with no label: the right-most button at the top. */
    private fun ComposeTestRule.pressSave() {
        Thread.sleep(600)
        val save = onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < 150f }.maxBy { it.boundsInRoot.right }
        onNode(SemanticsMatcher("save") { it.id == save.id }).performClick()
        settle()
    }
}

/** Dark mode: the app starts dark (the configuration's default); the profile's switch turns the theme light, and the next start keeps it. */
class DarkModeJobTest : AppJobTest() {
    @Test
    fun darkModeSwitchesTheThemeAndStaysAfterARestart() {
        launch {
            compose.startToProfile()
            compose.onNode(isToggleable()).assertIsOn()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            Thread.sleep(600)
            compose.onNode(isToggleable()).performClick()
            compose.settle()
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        }
        launch {
            compose.tap("Confirm")
            compose.awaitText("Word Tiles")
            compose.tap("More")
            compose.press("Profile")
            compose.onNode(isToggleable()).assertIsOff()
        }
    }
}

/**
 * My account: the user's subscriptions (one bought earlier: the billing stand-in leaves it unpaid,
 * the test marks it paid) and the plans; upgrading and cancelling reach the backend.
 */
class MyAccountJobTest : AppJobTest() {
    @Test
    fun subscriptionsAndPlansUpgradeAndCancel() {
        val token = signIn(backend, "40700000014").accessToken
        val bought = (URL(backend.baseUrl + "/subscription").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer $token")
            outputStream.use { it.write("""{"subscriptionTypeId":1}""".toByteArray()) }
            Regex("\"subscriptionId\":(\\d+)").find(inputStream.readBytes().decodeToString())!!.groupValues[1]
        }
        backend.markPaid(bought)
        launch {
            compose.startToProfile()
            compose.press("My account")
            listOf("Your subscriptions", "Music and audiobooks", "Unsubscribe").forEach(compose::awaitText)
            // The upgrade offers the next level's plan, paid by phone bill as a subscription: pending (unpaid)
            compose.press("Upgrade")
            compose.awaitText("Upgrade to Buy Music and audiobooks")
            compose.subscribeByPhoneBill(backend)
            assertEquals(listOf(2L to false), backend.state.subscriptions.values.filter { it.id != bought.toLong() }.map { it.typeId to it.paid })
            compose.goBack()
            compose.press("Unsubscribe")
            compose.press("Cancel subscription")
        }
        assertTrue(backend.state.subscriptions.getValue(bought.toLong()).cancelled)
    }
}

/** Settings: autoplay and the two switches are saved to the user's device settings on the backend. */
class SettingsJobTest : AppJobTest() {
    @Test
    fun autoplayAndTheSwitchesAreSaved() {
        signIn(backend, "40700000012")
        launch {
            compose.startToProfile()
            compose.press("Settings")
            compose.awaitText("Autoplay videos")
            // The radio buttons in the order of the options: always, Wi-Fi only, never
            compose.onAllNodes(hasContentDescription("select option button"))[2].performClick()
            compose.settle()
            for (index in 0..1) {
                Thread.sleep(600)
                compose.onAllNodes(isToggleable())[index].performClick()
                compose.settle()
            }
        }
        assertEquals(
            """{"crashReportingOptIn":false,"analyticTrackingOptIn":false,"autoPlayVideos":"never"}""",
            backend.state.users.values.single().settings.toString()
        )
    }
}

/** Help: a question opens its answer, the mail link writes to the address, and a link opens its static content page. */
class HelpJobTest : AppJobTest() {
    @Test
    fun questionsMailAndStaticContent() {
        launch { scenario ->
            compose.startToProfile()
            compose.press("Help")
            compose.press("How do I sign in?")
            val answer = "Open the profile and sign in with your phone number; you get a code by SMS."
            scenario.onActivity { assertTrue(textViews(it.window.decorView).any { view -> view.text.toString() == answer }) }

            compose.press("support@example.invalid")
            val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals(listOf("support@example.invalid"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

            compose.press("Terms and conditions")
            compose.awaitText("These terms apply to the use of the app and its subscriptions.")
        }
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Language: the profile's language row offers the stand-in's languages; choosing German restarts
 * the app, which then starts in German. The restart ends the process once it has started the app
 * again; here that exit only stops the thread that asks for it.
 */
class LanguageJobTest : AppJobTest() {
    @Test
    fun anotherLanguageRestartsTheAppInIt() {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(permission: Permission) {}
            override fun checkExit(status: Int) = Thread.sleep(Long.MAX_VALUE)
        })
        try {
            launch {
                compose.startToProfile()
                compose.press("English (EN)")
                compose.press("Deutsch (DE)")
                compose.press("Confirm")
            }
        } finally {
            System.setSecurityManager(null)
        }
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        launch {
            compose.tap("Confirm")
            compose.awaitText("Start")
        }
    }
}
