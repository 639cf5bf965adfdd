/*
 * When invoked, reports the player's current position together with a fixed index to the callback.
 */
package app.dataprotection

import com.google.android.exoplayer2.ExoPlayer

class PlaybackPositionReporter2(
    private val callback: (index: Int, position: Long) -> Unit,
    private val index: Int,
    private val player: ExoPlayer?
) : () -> Unit {

    override fun invoke() {
        // With a null player, position 0 is reported.
        callback(index, player?.currentPosition ?: 0L)
    }
}
