package app.article

import app.model.MediaKind
import evtetra.artifact.rendering.ui.model.ArticleModel

/** Whether the article is a music track (its content type is MediaKind.Track's wire value). */
fun isTrack(article: ArticleModel?): Boolean = article?.contentType == MediaKind.Track.value
