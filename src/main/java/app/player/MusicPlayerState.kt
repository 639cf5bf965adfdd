/*
 * Holds one immutable snapshot of the player: status, playback timing, current track JSON and
 * playlist context.
 */
package app.player

data class MusicPlayerState(
    val currentState: PlayerState = PlayerState.IdleState,
    val currentDuration: Long = 0,
    val trackDuration: Long = 0,
    val playingTrackJson: String = "",
    val trackPosition: Int = 0,
    val currentPlayableList: List<String>? = null,
    val totalTracksCount: Int? = null,
)
