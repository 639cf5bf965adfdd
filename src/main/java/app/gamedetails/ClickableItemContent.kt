/*
 * Draws the about section from the latest article state and hands each PendingMessage it produces
 * straight to the caller's onClick.
 */
package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.articledetails.ArticleDetailsState
import messages.PendingMessage

internal class ClickableItemContent(
    private val onClick: (PendingMessage) -> Unit,
    private val state: State<ArticleDetailsState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        aboutSection(
            gameDetails = state.value,
            onGameRatingClick = onClick,
        )
    }
}
