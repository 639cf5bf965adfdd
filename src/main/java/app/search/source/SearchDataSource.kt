package app.search.source

import kotlinx.coroutines.flow.Flow
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

interface SearchDataSource {
    suspend fun recordQuery(entry: UserObroTroItem)
    suspend fun updateSearchItem(query: String, state: String, finished: String, filter: Boolean)
    /**
     * Both the emitted list and each of its elements may be null.
     */
    fun observeHistory(): Flow<List<Any?>?>
    suspend fun saveSearchHistory(results: List<Any?>, query: ItemStatus)
    suspend fun clearHistory()
    fun getLastUpdated(): Long?
    suspend fun removeEntry(id: Long)
    suspend fun fetchSuggestions(prefix: String, userGroupId: String): Any
    suspend fun loadResults(tenantId: List<Any?>?): Any
    /**
     * The input list may be null, but the result is never null.
     */
    fun filterItems(list: List<Any?>?): ArrayList<Any?>
}
