package app.musicplayer

import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.di.ServiceLocator
import app.di.signIn
import app.network.SubscriptionService
import app.subscription2.SubscriptionRepositoryAdapter
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.awaitThat
import com.evtetra.app.press
import com.evtetra.app.reachHome
import com.evtetra.app.scrollTo
import com.evtetra.app.startAppHost
import com.evtetra.app.settle
import androidx.test.espresso.Espresso
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import network.auth.ProjectNetworkConfig
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CountDownLatch
import subscription.cases.OneTimePurchaseCase

/**
 * The playback job: an album the user owns (bought, and paid by the test) plays through the music
 * service and goes on to its next track; the mini player shows it, pauses it and plays it on, the
 * media notification follows, and the full player opens from the mini player. An owned audiobook's
 * first chapter then plays in the mini player.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobTest {
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /** Holds the player's sound until counted down (a tone here plays out as fast as it is written). */
    private val sound = CountDownLatch(1)

    @After
    fun stop() {
        sound.countDown()
        backend.stop()
    }

    /** The media notification's title and its one action (Pause while playing, Play when paused). */
    private fun notification() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        .allNotifications.lastOrNull()?.let { "${it.extras.getString("android.title")} / ${it.actions?.firstOrNull()?.title}" }

    @Test
    fun anOwnedAlbumAndAudiobookPlay() {
        signIn(backend, "700000051")
        with(ServiceLocator.getAppComponent()) {
            val service = SubscriptionService(ProjectNetworkConfig(getApplication(), getConfig()), getConfig(), getApplication())
            for (article in listOf("301", "501")) {
                val purchase = runBlocking { OneTimePurchaseCase(SubscriptionRepositoryAdapter(service), null).run(article).first() }
                backend.markPaid(purchase.paymentTransactionUuid)
            }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            compose.scrollTo("Quiet Rooms")
            compose.press("Quiet Rooms")
            // The second track's sound waits for the latch, so the mini player's presses find it playing
            lateinit var player: MusicPlayerViewModel
            it.onActivity { activity -> player = ViewModelProvider(activity)[MusicPlayerViewModel::class.java] }
            ShadowAudioTrack.addAudioDataListener { _, _, _ -> if ("Paper Boats" in player.state.value.playingTrackJson) sound.await() }
            compose.press("Play all")
            compose.awaitThat("the first track's notification") { notification() == "First Light / Pause" }
            compose.awaitText("First Light")
            // The first track's end plays the next one (the player's clock runs as the test waits)
            compose.awaitThat("the next track's notification") {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50))
                notification() == "Paper Boats / Pause"
            }
            // The mini player pauses the playing track, and plays it on when pressed again
            compose.press("Music")
            compose.awaitThat("the paused notification") { notification() == "Paper Boats / Play" }
            compose.press("Music")
            compose.awaitThat("the resumed notification") { notification() == "Paper Boats / Pause" }
            compose.press(notification()!!.substringBefore(" / "))
            compose.awaitText("Now playing")
            sound.countDown()
            // An owned audiobook's chapter plays from its page the same way (back past the full player and the album page)
            repeat(2) { Espresso.pressBack(); compose.settle() }
            compose.scrollTo("The Lighthouse Keeper")
            compose.press("The Lighthouse Keeper")
            compose.press("Play all")
            Espresso.pressBack()
            compose.awaitText("Chapter 1")
        }
    }
}
