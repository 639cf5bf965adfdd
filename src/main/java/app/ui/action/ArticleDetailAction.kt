package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Every field is nullable and mutable, so any part of the detail may be absent.
 */
class ArticleDetailAction(var title: String?, var subtitle: String?, var description: String?, var article: ArticleModel?) : PendingMessage {
    /** The article's deep link, when the details are opened from a search result. */
    var link: String? = null

    constructor(link: String?, article: ArticleModel?) : this(null, null, null, article) {
        this.link = link
    }

    constructor(article: ArticleModel?) : this(null, null, null, article)

    /** The details of [article], opened from the page [title] in its section [subtitle]. */
    constructor(title: String?, subtitle: String?, article: ArticleModel?) : this(title, subtitle, null, article)
}
