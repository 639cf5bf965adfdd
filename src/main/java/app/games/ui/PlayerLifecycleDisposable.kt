/*
 * Tears down a trailer player when its composition effect leaves. It holds the analytics action,
 * lifecycle observer and player listener to remove, and dispose removes each of them before
 * releasing the player.
 */
package app.games.ui

import app.gamedetails.ScreenVisibilityObserver as PlayerLifecycleObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.musicplayer.MusicPlayerViewModel
import app.musicplayer.PlaybackEvent
import com.google.android.exoplayer2.ExoPlayer

/**
 * Unregisters the listeners and observer and releases the trailer player.
 */
class PlayerLifecycleDisposable(
    val analytics: MusicPlayerViewModel,
    val lifecycleKey: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
    lifecycleObserver: PlayerLifecycleObserver,
    val player: ExoPlayer,
    val playerListener: PlayerEventListener,
) : DisposableEffectResult {
    val lifecycleObserver: LifecycleObserver = lifecycleObserver

    override fun dispose() {
        analytics.removeListener(
            action = lifecycleKey,
            event = PlaybackEvent.ON_PLAY,
        )
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        player.removeListener(playerListener)
        // Release comes last, after the listener is detached; the player must not be used after
        // this.
        player.release()
    }
}
