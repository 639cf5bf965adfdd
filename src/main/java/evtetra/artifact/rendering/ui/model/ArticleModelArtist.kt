package evtetra.artifact.rendering.ui.model

/**
 * An album's artist, as the album hero sets it; it is the album's nested article, which the share
 * link reads the artist's name from.
 */
var ArticleModel.artist: ArticleModel?
    get() = nestedArticle
    set(value) {
        nestedArticle = value
    }
