package com.evtetra.app

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaLibraryService
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.ComposeTestRule
import backend.BackendServer
import com.evtetra.mca.exoPlayer.MusicService
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.net.URLConnection
import java.net.URLStreamHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the device and the system do for the app at a start, and Robolectric leaves out: a backend
 * stand-in that the app's hosts point at (`program.backend`), Firebase's two hosts sent to it, the
 * manifest's Firebase init provider, and the binding of the music service for the player.
 */
fun startAppHost(): BackendServer {
    val backend = BackendServer.start()
    System.setProperty("program.backend", backend.baseUrl)
    sendFirebaseHostsToBackend()
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ro.orange.games.firebaseinitprovider")
    val bind = Intent(MediaLibraryService.SERVICE_INTERFACE)
    val service = Robolectric.buildService(MusicService::class.java, bind).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.onBind(bind))
    return backend
}

/**
 * The stand-in's remote configuration with a `cookie` section (the consent SDK's path), through
 * the stand-in's own data folder (`backend.data.dir`); the test clears that property afterwards.
 */
fun useConsentSdk() {
    val dir = Files.createTempDirectory("data").toFile()
    dir.resolve("remoteConfig.json").writeText(
        File("stubs/backend/data/remoteConfig.json").readText().replaceFirst(
            "\"appConfiguration\": {",
            "\"appConfiguration\": {\"cookie\": {\"settingId\": \"stand-in-settings\", \"client\": \"usercentrics\"},"
        )
    )
    System.setProperty("backend.data.dir", dir.path)
}

/**
 * The network's part: https to Firebase's hosts reaches the stand-in (`program.firebase`, else
 * `program.backend`); any other host as before.
 */
private fun sendFirebaseHostsToBackend() {
    if (System.getProperty("program.firebaseHosts") != null) return
    System.setProperty("program.firebaseHosts", "stand-in")
    val systemHttps = URL("https://localhost/")
    URL.setURLStreamHandlerFactory { protocol ->
        if (protocol != "https") null else object : URLStreamHandler() {
            override fun openConnection(url: URL): URLConnection =
                if (url.host == "firebaseinstallations.googleapis.com" || url.host == "firebaseremoteconfig.googleapis.com") {
                    URL((System.getProperty("program.firebase") ?: System.getProperty("program.backend")) + url.file).openConnection()
                } else {
                    URL(systemHttps, url.toString()).openConnection()
                }
        }
    }
}

/** The texts and descriptions that each window of the app shows now, one window a line. */
fun ComposeTestRule.screenTexts(): String =
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().joinToString("\n") { root ->
        fun SemanticsNode.texts(): List<String> =
            (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" } +
                children.flatMap { it.texts() })
        root.texts().joinToString(" | ")
    }

/**
 * Runs the app with the test clock held (the home carousel advances on a timer and never lets
 * Compose go idle): frames and main-looper work go on, 50 ms of app time at a step, until a node
 * with [text] (or that content description) is on screen; fails after [timeoutMillis] (30 s).
 * Returns the last such node, the one drawn on top (a sheet or dialog over a page).
 */
fun ComposeTestRule.awaitText(text: String, timeoutMillis: Long = 30_000): SemanticsNodeInteraction = awaitFound("'$text'", timeoutMillis) {
    val nodes = onAllNodes(hasText(text) or hasContentDescription(text), true)
    (0 until nodes.fetchSemanticsNodes().size).map { nodes[it] }.lastOrNull { it.isDisplayed() }
}

/** Runs the app as [awaitText] does until a dialog of views (the consent SDK's layers) shows; returns it. */
fun ComposeTestRule.awaitDialog(): AlertDialog = awaitFound("A dialog") {
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
}

/** Runs the app as [awaitText] does until [find] finds something; returns it. */
fun <T> ComposeTestRule.awaitFound(what: String, timeoutMillis: Long = 30_000, find: () -> T?): T {
    mainClock.autoAdvance = false
    val until = System.currentTimeMillis() + timeoutMillis
    while (true) {
        find()?.let { return it }
        check(System.currentTimeMillis() < until) { "$what never showed; the screen shows: ${screenTexts()}" }
        mainClock.advanceTimeBy(50)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Waits for [text] (see [awaitText]), lets what moves settle (half a second), and taps it. */
fun ComposeTestRule.tap(text: String) {
    awaitText(text)
    repeat(10) {
        mainClock.advanceTimeBy(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
    awaitText(text).performClick()
}

/** From a fresh install to the home page, as AppStartTest walks it: starter page, consent, onboarding. */
fun ComposeTestRule.reachHome() {
    listOf("Confirm", "Accept all", "Next", "Explore").forEach(::tap)
    awaitText("Word Tiles")
}

/**
 * Drags the outermost vertical list up, a third of its height at a time (slowly: no fling), until
 * a node with [text] shows (20 drags at most), then once more, to have it whole; returns it.
 */
fun ComposeTestRule.scrollTo(text: String): SemanticsNodeInteraction {
    val drag = {
        onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
            .performTouchInput { swipeUp(centerY, centerY - height / 3f, durationMillis = 1_000) }
        mainClock.advanceTimeBy(1_000) // the clock catches up with the drag's events
    }
    for (step in 0 until 20) {
        if (runCatching { awaitText(text, if (step == 0) 5_000 else 1_000) }.isSuccess) break
        drag()
    }
    drag()
    return awaitText(text)
}
