package app.articledetails

/**
 * Playback bookkeeping of the artworks carousel that the store keeps beside the published state:
 * changing it alone draws nothing. progress is the last reported position of the playing
 * artwork, showControls whether the player controls are wanted, and currentlyPlayingId the index
 * in ArticleDetailsState.artworks of the artwork playing, or null when none plays.
 */
data class NonRenderingState(
    val progress: Long = 0L,
    val showControls: Boolean = true,
    val currentlyPlayingId: Int? = null,
)
