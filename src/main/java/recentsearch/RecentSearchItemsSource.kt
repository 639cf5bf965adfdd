package recentsearch

/**
 * Where the recent searches are kept: null when none were ever saved.
 */
interface RecentSearchItemsSource {
    suspend fun loadItems(): List<RecentSearchItem>?

    suspend fun saveItems(items: List<RecentSearchItem>)
}
