/*
 * Zero-argument callback that reports a fixed window index with the player's current position,
 * using 0 when no player is set.
 */
package app.dataprotection

import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Lambda

class PositionReporter(private val onPositionChanged: (Int, Long) -> Unit, private val windowIndex: Int, private val player: ExoPlayer?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onPositionChanged(windowIndex, player?.currentPosition ?: 0L)
    }
}
