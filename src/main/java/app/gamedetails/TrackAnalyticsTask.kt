/*
 * Action callback that, each time it runs, dispatches a GetGameDetails command with the item, the
 * title, and whether network use is allowed for packageName, checked at that moment.
 */
package app.gamedetails

import android.content.Context
import app.articledetails.ArticleCommand
import app.games.ui.isNetworkAllowed
import app.ui.action.ActionCallback

internal class TrackAnalyticsTask(
    private val analytics: GameDetailsViewModel,
    private val item: Any,
    private val title: String,
    private val packageName: String,
    private val context: Context,
) : ActionCallback() {
    override fun invoke(): Unit = analytics
        .dispatch(
            ArticleCommand.GetGameDetails(
                item,
                title,
                isNetworkAllowed(context, packageName),
            ),
        )
}
