package app.games.ui

import com.evtetra.business.content.models.Article

/**
 * Reads the article at the index; no value is returned for any item.
 */
class ArticleListLookup(val articles: List<Article>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here. Otherwise null is returned.
        articles[index]
        return null
    }
}
