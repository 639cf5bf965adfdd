package com.evtetra.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import java.net.URI
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With the backend down the start ends on the error page; once it is back, Retry loads the app. */
@RunWith(RobolectricTestRunner::class)
class ErrorPageTest {
    private var backend = startAppHost()
    // Firebase (the remote configuration) stays reachable on a stand-in of its own.
    private val firebase = BackendServer.start().also { System.setProperty("program.firebase", it.baseUrl) }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        runCatching { backend.stop() }
        firebase.stop()
        System.clearProperty("program.firebase")
    }

    @Test
    fun retryLoadsOnceTheBackendIsBack() {
        val port = URI(backend.baseUrl).port
        backend.stop()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.awaitText("No internet connection")
            backend = BackendServer.start(port)
            compose.tap("Retry")
            compose.awaitText("Confirm")
        }
    }
}
