package com.evtetra.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaLibraryService
import backend.BackendServer
import com.evtetra.mca.exoPlayer.MusicService
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence2.PlatformPersistence.setString

/** The start: MainApplication and MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val backend = BackendServer.start()

    init {
        System.setProperty("program.backend", backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // The remote configuration an earlier run stored (analytics off): the Firebase fetch fails
        // here (placeholder project), and the app falls back to the stored one.
        runBlocking { setString(app, "appConfiguration", """{"analytics":{"enabled":false}}""") }
        // What the system does at process start and Robolectric leaves out: the manifest's provider
        // and the binding of the music service that the player's controller asks for.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ro.orange.games.firebaseinitprovider")
        val bind = Intent(MediaLibraryService.SERVICE_INTERFACE)
        val service = Robolectric.buildService(MusicService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.onBind(bind))
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = backend.stop()

    @Test
    fun start() {
        // The splash shows until the guest token and the configuration's features are in; then the
        // data protection prompt comes first.
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("Splash Logo")).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Confirm")).fetchSemanticsNodes().isNotEmpty() }
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }
}
