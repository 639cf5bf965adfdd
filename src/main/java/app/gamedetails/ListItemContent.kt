/*
 * Draws moreFromSections from the latest article state and passes each PendingMessage they emit to
 * the caller's onClick.
 */
package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.articledetails.ArticleDetailsState
import messages.PendingMessage

internal class ListItemContent(
    private val onClick: (PendingMessage) -> Unit,
    private val state: State<ArticleDetailsState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        moreFromSections(
            gameDetails = state.value,
            onGameRatingClick = onClick,
        )
    }
}
