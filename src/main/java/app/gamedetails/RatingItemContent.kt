/*
 * Shows the game description for the article details held in the state and re-reads it whenever
 * that state changes.
 */
package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.articledetails.ArticleDetailsState

class RatingItemContent(private val gameDetails: State<ArticleDetailsState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        gameDescription(articleModel = gameDetails.value.articleDetails)
    }
}
