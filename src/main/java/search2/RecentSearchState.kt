/*
 * Holds the recent-search list, which stays null until a load publishes items.
 */
package search2

import kotlinx.serialization.json.JsonObject

data class RecentSearchState(
    val recentSearchItems: List<JsonObject>? = null
)
