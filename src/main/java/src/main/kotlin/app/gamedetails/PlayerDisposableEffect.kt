package app.gamedetails

import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import p0.i0_2

class PlayerDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ScreenVisibilityObserver,
    private val player: ExoPlayer,
    private val listener: PlaybackStateListener,
) : i0_2 {

    /**
     * The observer and listener are detached before release, so no listener callback reaches a
     * released player.
     */
    override fun e() {
        lifecycleOwner.lifecycle.c(observer)
        player.removeListener(listener)
        player.release()
    }
}
