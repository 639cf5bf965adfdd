/*
 * Adapts a lazy-list item callback: each call renders ArticleVideoList for the article at the
 * given position, passing along the shared player, visible index, playback callbacks, autoplay
 * flag and labels.
 */
package app.games.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.google.android.exoplayer2.ExoPlayer
import com.evtetra.business.content.models.Article
import messages.PendingMessage

class ArticleCarouselItem(
    val articles: List<Article>,
    val player: ExoPlayer,
    val visibleIndex: Int,
    val onVideoStart: (Int, Long) -> Unit,
    val onVideoEnd: (Int, Long) -> Unit,
    val autoPlay: Boolean,
    val onMute: () -> Unit,
    val onArticleClick: ((PendingMessage) -> Unit)?,
    val title: String,
    val subtitle: String
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index both selects the article and is forwarded as its position; an index outside
        // articles throws.
        ArticleVideoList(
            articles[index],
            index,
            player,
            visibleIndex,
            onVideoStart,
            onVideoEnd,
            autoPlay,
            onMute,
            onArticleClick,
            title,
            subtitle
        )
    }
}
