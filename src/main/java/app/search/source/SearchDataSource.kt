package app.search.source

import kotlinx.coroutines.flow.Flow
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

interface SearchDataSource {
    suspend fun recordQuery(entry: UserObroTroItem)
    suspend fun updateSearchItem(query: String, state: String, finished: String?, filter: Boolean)
    /**
     * Emits the whole stored wallet, again after each change.
     */
    fun observeHistory(): Flow<List<UserObroTroItem>>
    suspend fun saveSearchHistory(results: List<String>, query: ItemStatus)
    suspend fun clearHistory()
    fun getLastUpdated(): Long
    suspend fun removeEntry(id: Long): UserObroTroItem?
    suspend fun fetchSuggestions(prefix: String, userGroupId: String): UserObroTroItem?
    suspend fun loadResults(tenantId: List<UserObroTroItem>): Any
    /**
     * The stored items whose article id is in the list.
     */
    fun filterItems(list: List<String>): List<UserObroTroItem>
}
