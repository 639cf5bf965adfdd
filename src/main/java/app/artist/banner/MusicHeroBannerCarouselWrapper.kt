/*
 * Public composable entry point that forwards all eight arguments, unchanged and in the same
 * order, to ShareFavoriteRow.
 */
package app.artist.banner

import androidx.compose.runtime.Composable
import app.ui.action.ArticleAction
import com.google.gson.JsonArray
import messages.PendingMessage

@Composable
fun MusicHeroBannerCarouselWrapper(
    title: String,
    carouselItems: JsonArray,
    onPreviousClick: () -> Unit,
    onPlayPauseClick: () -> Unit,
    isPlaying: Boolean,
    primaryText: String,
    secondaryText: String,
    onArticleChanged: ((PendingMessage) -> Unit)?
) {
    // Arguments are positional, so this order must match ShareFavoriteRow's parameter list.
    ShareFavoriteRow(
        title,
        carouselItems,
        onPreviousClick,
        onPlayPauseClick,
        isPlaying,
        primaryText,
        secondaryText,
        onArticleChanged
    )
}
