package app.games.ui

import com.google.android.exoplayer2.ExoPlayer
import com.evtetra.business.content.models.Article

class ArticleCarouselItem(
    val articles: List<Article>,
    val player: ExoPlayer,
    val visibleIndex: Int,
    val onVideoStart: (p0.j_2, Int) -> Unit,
    val onVideoEnd: (p0.j_2, Int) -> Unit,
    val autoPlay: Boolean,
    val onMute: () -> Unit,
    val onArticleClick: (Article) -> Unit,
    val title: String,
    val subtitle: String
) : (c0.b_2, Int, p0.j_2, Int) -> Unit {
    override fun invoke(itemScope: c0.b_2, index: Int, composer: p0.j_2, changed: Int) {
        // When bits 0xe are clear, 4 or 2 is added depending on K(itemScope).
        var changedFlags = if ((changed and 0xe) == 0) {
            (if (composer.K(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // For example, with changed 0 and i(index) true, 32 is added.
        if ((changed and 0x70) == 0) {
            changedFlags = changedFlags or (if (composer.i(index)) 32 else 16)
        }
        // A() replaces the list only when the 0x2db bits equal 146 (0x92) and u() is true.
        if ((changedFlags and 0x2db) == 146 && composer.u()) {
            composer.A()
        } else {
            // Only bits 0x70 survive the mask before 0x208 is added. For example, flags 0x34 give
            // 0x30 | 0x208 = 0x238.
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
                subtitle,
                composer,
                ((((changedFlags and 0x70) or (changedFlags and 0xe)) and 0x70) or 0x208),
                0,
                0
            )
        }
    }
}
