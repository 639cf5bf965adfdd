package search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject

/**
 * Adds [article] to the recent searches when collected, then emits once.
 */
fun AddToRecentSearchFlow(request: AddToRecentSearchRequest, article: JsonObject): Flow<Unit> = flow {
    request(article)
    emit(Unit)
}
