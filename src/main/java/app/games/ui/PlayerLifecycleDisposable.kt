package app.games.ui

import app.musicplayer.MusicPlayerViewModel
import app.musicplayer.PlaybackEvent
import com.google.android.exoplayer2.ExoPlayer

/**
 * Unregisters the listeners and observer and releases the trailer player.
 */
class PlayerLifecycleDisposable(
    val analytics: MusicPlayerViewModel,
    val lifecycleKey: () -> Unit,
    val lifecycleOwner: androidx.lifecycle.o_2,
    lifecycleObserver: PlayerLifecycleObserver,
    val player: ExoPlayer,
    val playerListener: PlayerEventListener,
) : p0.i0_2 {
    val lifecycleObserver: androidx.lifecycle.m_2 = lifecycleObserver

    /**
     * The listeners and the observer are removed before release(), so the player is not touched
     * afterwards.
     */
    override fun e() {
        analytics.removeListener(
            observer = lifecycleKey,
            lifecycleEvent = PlaybackEvent.ON_PLAY,
        )
        lifecycleOwner.G().c(lifecycleObserver)
        player.removeListener(playerListener)
        // A released ExoPlayer cannot be reused, so this must stay the last step.
        player.release()
    }
}
