package ui.albums

import app.core.contentTypeOf
import app.core.updateStatus
import app.model.ArticleDownload
import app.model.ArticleStatus
import gz.b0_2
import app.ui.action.g1_2
import evtetra.artifact.rendering.ui.model.ArticleModel

@Suppress("ParameterWrapping", "MaxLineLength")
class DownloadResultHandler(
    private val state: ArticleDownload,
    private val itemId: String,
    private val onResult: tz.l_2<o10.a_2, b0_2>?,
    private val article: ArticleModel
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        // False reports the item id with false and leaves the status unchanged.
        if (!(o as Boolean)) {
            onResult?.a(g1_2(itemId, false))
        } else {
            // Status becomes Pending before onResult runs, so the emitted action carries it; a
            // null onResult still updates it.
            updateStatus(state, ArticleStatus.Pending.getValue(), article)
            onResult?.a(p10.a_2(state, contentTypeOf(article), null))
        }

        return b0_2.a
    }
}
