/*
 * Serializable record pairing a JSON article with the Long timestamp of its search.
 */
package recentsearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.evtetra.business.recentSearchItems.model.RecentSearchItem")
data class RecentSearchItem(
    val article: JsonObject,
    val searchTimestamp: Long
)
