package nn

import kotlinx.coroutines.flow.SharedFlow

/**
 * All observe methods return SharedFlow without suspending; only loadPlaylist and saveItems suspend.
 */
interface DataSource {
    fun observeFavorites(): SharedFlow<*>
    fun observeSubscriptions(): SharedFlow<*>
    fun observeDownloads(): SharedFlow<*>
    fun observeHistory(): SharedFlow<*>
    fun observeSearch(): SharedFlow<*>
    fun observeRecent(): SharedFlow<*>
    fun observeOffline(): SharedFlow<*>
    fun observePlaylists(): SharedFlow<*>
    suspend fun loadPlaylist(name: String): List<String>?
    suspend fun saveItems(items: List<String>, name: String)
}
