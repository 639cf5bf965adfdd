package core

import app.subscription.ArticleFileHelper.getLocalFilePath
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJson

/**
 * Where the downloaded media of [model] sits on the device (see getLocalFilePath); an empty path,
 * which never exists, for content types that are not stored as media.
 */
fun articleFilePath(model: ArticleModel): String = getLocalFilePath(model).orEmpty()

/** The position of [model] in a playlist of article JSON strings, or -1 when it is not there. */
fun indexOfArticle(playlist: List<String>, model: ArticleModel): Int =
    playlist.map { it.fromJson() }.indexOf(model)
