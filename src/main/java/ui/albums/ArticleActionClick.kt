package ui.albums

import app.model.ArticleDownload
import app.model.ArticleStatus
import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

@Suppress("ParameterWrapping", "MaxLineLength")
class ArticleActionClick(
    private val state: ArticleDownload,
    private val onOpen: tz.l_2<o10.a_2, b0_2>?,
    private val downloadRequested: MutableState<Boolean>,
    private val article: ArticleModel
) : uz.m_2(0),
    tz.a_2<Any?> {

    override fun w(): Any {
        val e = state.status
        // Statuses other than Downloadable and Playable leave the click with no effect.
        if (uz.k_2.a(e, ArticleStatus.Downloadable.getValue())) {
            // Only sets the flag; no download starts from this click.
            downloadRequested.setValue(true)
        } else if (uz.k_2.a(e, ArticleStatus.Playable.getValue())) {
            onOpen?.let {
                // A null item list counts as empty and selects p10.d_2.
                if ((
                    article.d()?.size() ?: 0
                    ) > 0
                ) {
                    it.a(p10.e_2(article, null, 6, 0))
                } else {
                    it.a(p10.d_2(article))
                }
            }
        }
        return b0_2.a
    }
}
