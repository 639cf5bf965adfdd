package ui.albums

import app.model.ArticleDownload
import com.google.gson.JsonElement
import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.measurement.internal.q1_2

@Suppress("ParameterWrapping", "MaxLineLength")
class ArticleItemRoute(
    private val element: JsonElement,
    private val state: ArticleDownload,
    private val article: ArticleModel,
    private val onOpen: tz.l_2<o10.a_2, b0_2>?,
    private val changedFlags: Int
) : uz.m_2(2),
    tz.p_2<Any?, Any?, Any?> {

    override fun r(o: Any?, o1: Any?): Any {
        val j = o as p0.j_2
        (o1 as Number).toInt()

        AlbumsItem(
            element,
            state,
            article,
            onOpen,
            j,
            q1_2.e(changedFlags or 1)
        )

        return b0_2.a
    }
}
