/*
 * Computes playback progress as a truncated whole-number percent of the player's duration.
 */
package app.subscription

import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * For example, 30000 ms into 120000 ms gives 25.
 */
fun CoroutineScope.PlaybackProgressPercent(player: ExoPlayer) =
    ((player.currentPosition.toDouble() / player.duration.toDouble()) * 100).toInt()
