/*
 * Reads the player's current position, or 0 when there is no player, and passes it with the stored
 * index to block.
 */
package app.dataprotection

import com.google.android.exoplayer2.ExoPlayer

internal class PlaybackPositionReporter(
    private val block: (Int, Long) -> Unit,
    private val index: Int,
    private val player: ExoPlayer?
) {
    fun invokeSuspend() {
        val position = player?.currentPosition ?: 0L
        block(index, position)
    }
}
