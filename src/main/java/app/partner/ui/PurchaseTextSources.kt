package app.partner.ui

import app.ui.state.ConfigProvider
import evtetra.artifact.rendering.ui.model.ArticleModel

// The article fields and the locale the purchase screens read, under the names they use.

internal fun ArticleModel.getDeveloper(): String? = developer
internal fun ArticleModel.getDescription(): String? = description
internal fun ArticleModel.getName(): String? = name
internal fun ArticleModel.getArtistName(): String? = artistName
internal fun ArticleModel.getReleaseYear(): String? = releaseYear
internal fun ArticleModel.getDuration(): String? = duration
internal fun ArticleModel.getContentId(): String? = contentId

/** The locale the attribute keys of an option end with. */
internal fun ConfigProvider.getLocale(): String = locale

/** The suffix of an option's locale-specific attribute keys: the locale. */
internal fun ConfigProvider.attributeSuffix(): String = locale
