/*
 * Navigation effects SearchStore emits, each carrying the article JSON for the target screen.
 */
package search

import kotlinx.serialization.json.JsonObject

sealed class SearchNavigation {
    data class NavigateToArticleDetails(val article: JsonObject) : SearchNavigation()
    data class NavigateToSearchItemOptions(val article: JsonObject) : SearchNavigation()
}
