/*
 * When invoked, dispatches ArticleCommand.Start to the given GameDetailsViewModel and takes no
 * arguments.
 */
package app.gamedetails

import app.articledetails.ArticleCommand

class PauseEventLambda(
    private val eventSink: GameDetailsViewModel,
) : (() -> Unit) {
    override fun invoke() {
        eventSink.dispatch(ArticleCommand.Start)
    }

}
