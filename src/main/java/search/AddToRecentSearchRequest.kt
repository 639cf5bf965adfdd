package search

import kotlinx.serialization.json.JsonObject
import recentsearch.RecentSearchItem

/**
 * Puts an opened article first in the recent searches; an article already there moves up.
 */
class AddToRecentSearchRequest(private val authenticator: Authenticator) {
    suspend operator fun invoke(article: JsonObject) {
        val items = authenticator.loadItems().orEmpty().filter { it.article != article }
        authenticator.saveItems(listOf(RecentSearchItem(article, System.currentTimeMillis())) + items)
    }
}
