package ui.albums

import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel
import p0.i1_2

@Suppress("ParameterWrapping", "MaxLineLength")
class DownloadProgressCallback(
    private val article: ArticleModel?,
    private val progress: i1_2<Int>,
    private val scope: f00.f0_2
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val value = (o as Number).toInt()
        progress.setValue(value)
        // Once the download is complete, load the article's items for playback
        if ((progress.getValue() as Number).toInt() == 100) {
            val items = article?.d()
            val ids: ArrayList<String>?
            if (items != null) {
                ids = ArrayList(hz.p_2.L(items, 10))
                for (element in items) {
                    // An item without "id" adds an empty string, so ids stay aligned with items.
                    ids.add(element.asJsonObject.get("id")?.asString ?: "")
                }
            } else {
                ids = null
            }
            // A null article or item list skips the playback load.
            if (ids != null) {
                f00.f_2.b(scope, null, null, PlaybackLoadCoroutine(article, ids, null), 3)
            }
        }
        return b0_2.a
    }
}
