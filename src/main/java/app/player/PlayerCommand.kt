/*
 * Closed set of player commands: singleton objects for those that need no data, and data classes
 * that carry an article as a JSON string, positions, durations or playlist details. Because the
 * class is sealed, a when over it can be exhaustive without an else branch.
 */
package app.player

sealed class PlayerCommand {

    object Stop : PlayerCommand()
    object Release : PlayerCommand()
    object Play : PlayerCommand()
    object Skip : PlayerCommand()
    /**
     * currentPlayableList and totalTracksCount may be null, so a sender can leave either out.
     */
    data class PrepareTrack(
        val articleJson: String,
        val trackPosition: Int,
        val resetPlaylist: Boolean,
        val currentPlayableList: List<String>?,
        val totalTracksCount: Int?
    ) : PlayerCommand()

    data class StartTrack(
        val articleJson: String,
        val streamingDestination: String?,
        val isDownloaded: Boolean
    ) : PlayerCommand()

    object Clear : PlayerCommand()
    data class PlayNextTrack(val articleJson: String) : PlayerCommand()
    object Next : PlayerCommand()
    data class SeekTo(val position: Long) : PlayerCommand()
    data class SetTrackDuration(val duration: Long) : PlayerCommand()
    data class SetCurrentTrack(val articleJson: String) : PlayerCommand()
    data class SetCurrentTrackPosition(val position: Int) : PlayerCommand()
    data class FetchMoreArticles(
        val collectionId: String,
        val offset: String
    ) : PlayerCommand()
}
