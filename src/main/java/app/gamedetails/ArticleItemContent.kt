/*
 * Shows the rating section for the current article state. When the user picks a rating, the rating
 * is first submitted to the view model, and then an analytics event is sent with the rating as
 * text and the article.
 */
package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.analytics.AppUtils
import app.articledetails.ArticleCommand
import app.articledetails.ArticleDetailsState
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class ArticleItemContent(
    private val state: State<ArticleDetailsState>,
    private val viewModel: GameDetailsViewModel,
    private val article: ArticleModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() = with(this) {
        ratingSection(
            gameDetails = state.value,
        ) { rating ->
            viewModel.dispatch(ArticleCommand.SubmitUserRating(rating))
            AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().trackGenreClick(rating.toString(), article))
        }
    }
}
