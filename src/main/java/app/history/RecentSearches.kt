package app.history

import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The articles the user opened from the search results in this run of the app, latest first
 * (one entry per article id).
 */
object RecentSearches {

    data class Entry(val items: List<ArticleModel> = emptyList()) {
        fun withItem(article: ArticleModel): Entry =
            copy(items = listOf(article) + items.filter { it.id != article.id })
    }

    @Volatile
    private var entry = Entry()

    fun load(): Entry = entry

    fun save(value: Entry) {
        entry = value
    }
}
