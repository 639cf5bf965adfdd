/*
 * Forwards a video index and playback position to GameDetailsViewModel as a HandleVideoClicked
 * command.
 */
package app.gamedetails

import app.articledetails.ArticleCommand

class SeekEventLambda(
    private val eventSink: GameDetailsViewModel,
) : ((Int, Long) -> Unit) {
    override fun invoke(videoIndex: Int, playbackPosition: Long) {
        eventSink.dispatch(ArticleCommand.HandleVideoClicked(videoIndex, playbackPosition))
    }

}
