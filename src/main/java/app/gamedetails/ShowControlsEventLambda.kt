/*
 * When invoked, dispatches ArticleCommand.Stop to the given GameDetailsViewModel and takes no
 * arguments.
 */
package app.gamedetails

import app.articledetails.ArticleCommand

class ShowControlsEventLambda(
    private val eventSink: GameDetailsViewModel,
) : (() -> Unit) {
    override fun invoke() {
        eventSink.dispatch(ArticleCommand.Stop)
    }

}
