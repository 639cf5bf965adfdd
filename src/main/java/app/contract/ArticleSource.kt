/*
 * Contract for loading recent-search items and applying an ArticleUpdate to a list.
 */
package app.contract

import recentsearch.RecentSearchItem

interface ArticleSource {
    suspend fun fetchArticles(): List<RecentSearchItem>
    fun updateArticles(articles: List<*>, update: ArticleUpdate): Any?
}
