package evtetra.artifact.rendering.ui.model

/** The article's content type ("ALBUM", "FULL_TRACK_MUSIC", ...), the name the players and banners read it by. */
var ArticleModel.type: String?
    get() = contentType
    set(value) {
        contentType = value
    }
