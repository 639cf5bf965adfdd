package ui.albums

import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel

@Suppress("ParameterWrapping", "MaxLineLength")
class OpenArticleClick(
    private val onOpen: tz.l_2<o10.a_2, b0_2>?,
    private val article: ArticleModel
) : uz.m_2(0),
    tz.a_2<Any?> {

    override fun w(): Any {
        // A null onOpen makes the click do nothing.
        onOpen?.a(p10.c_2(article))
        return b0_2.a
    }
}
