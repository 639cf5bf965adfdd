/*
 * Tears down a player effect in Compose. It detaches the lifecycle observer and the playback-end
 * listener, releases the player, and then unregisters the play callback from the view model.
 */
package app.buttons

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.musicplayer.MusicPlayerViewModel
import app.musicplayer.PlaybackEvent
import com.google.android.exoplayer2.ExoPlayer

class PlayerLifecycleDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: PlayerLifecycleObserver,
    private val player: ExoPlayer,
    private val playerListener: PlaybackEndListener,
    private val eventHandler: MusicPlayerViewModel,
    private val onPlay: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // The listener is removed before release because the player must not be used once
        // released.
        player.removeListener(playerListener)
        player.release()
        eventHandler.removeListener(onPlay, PlaybackEvent.ON_PLAY)
    }
}
