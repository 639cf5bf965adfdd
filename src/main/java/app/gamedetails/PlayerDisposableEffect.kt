/*
 * Tears down the player when the effect leaves composition. It removes the lifecycle observer,
 * detaches the playback listener and then releases the player.
 */
package app.gamedetails

import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import androidx.compose.runtime.DisposableEffectResult

class PlayerDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ScreenVisibilityObserver,
    private val player: ExoPlayer,
    private val listener: PlaybackStateListener,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        player.removeListener(listener)
        // Release runs last, after both detach steps; the player must not be used afterwards.
        player.release()
    }
}
