package app.pages

import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The pages a hero banner opens, named by what they show: each is the structure JSON that
 * OpenStructureAction opens (see PageStructures).
 */
object Routes {
    /** The details page of [article] (an artist, album, track...), with [extraData] added to its params. */
    fun artistDetails(article: ArticleModel, extraData: Map<String, Any?>?): String =
        PageStructures.buildArticleJson(article, extraData)

    /** The music genre page titled [title] listing [genre]. */
    fun genreDetails(title: String, genre: String?): String = PageStructures.musicGenreJson(title, genre)
}
