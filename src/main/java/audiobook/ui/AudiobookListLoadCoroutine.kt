/*
 * Loads the next page from the paging source held in source and publishes the result through the
 * loading, items and hasMore states. The loaded list replaces items rather than being appended to
 * it.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import app.paging.CustomPagingSource
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

class AudiobookListLoadCoroutine(
    private val source: MutableState<CustomPagingSource?>,
    private val limit: Int,
    private val loading: MutableState<Boolean>,
    private val items: MutableState<List<JsonObject>>,
    private val hasMore: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // If no source is set, it returns at once and none of the states change.
        val source = source.value ?: return
        val loaded = source.loadMore()
        if (loaded != null) {
            loading.value = false
            items.value = loaded
            // hasMore is true exactly when the result size equals limit: with limit 20, 20 items
            // gives true, 13 gives false.
            hasMore.value = limit == loaded.size
        } else {
            // A null result clears loading but leaves items and hasMore as they were.
            loading.value = false
        }
    }
}
