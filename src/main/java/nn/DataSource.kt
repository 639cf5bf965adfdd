package nn

import i00.c1_2

/**
 * All observe methods return c1_2 without suspending; only loadPlaylist and saveItems suspend.
 */
interface DataSource {
    fun observeFavorites(): c1_2
    fun observeSubscriptions(): c1_2
    fun observeDownloads(): c1_2
    fun observeHistory(): c1_2
    fun observeSearch(): c1_2
    fun observeRecent(): c1_2
    fun observeOffline(): c1_2
    fun observePlaylists(): c1_2
    suspend fun loadPlaylist(name: String): List<String>
    suspend fun saveItems(items: List<String>, name: String)
}
