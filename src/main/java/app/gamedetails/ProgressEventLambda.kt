/*
 * Forwards a video index and playback position to GameDetailsViewModel as HandleVideoPaused. Its
 * shape matches the onProgress callback of ArtworksCarouselEffect.
 */
package app.gamedetails

import app.articledetails.ArticleCommand

class ProgressEventLambda(
    private val eventSink: GameDetailsViewModel,
) : ((Int, Long) -> Unit) {
    override fun invoke(videoIndex: Int, playbackPosition: Long) {
        eventSink.dispatch(ArticleCommand.HandleVideoPaused(videoIndex, playbackPosition))
    }

}
