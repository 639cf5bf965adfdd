package no

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.JsonObject

/**
 * Observe methods return SharedFlow without suspending; every one-shot call suspends.
 */
interface RemoteSyncApi {
    fun observeSettings(): SharedFlow<*>
    suspend fun uploadSettings(settings: JsonObject)
    suspend fun deleteItem(id: String)
    suspend fun renameItem(name: String)
    suspend fun fetchSettings(): JsonObject
    suspend fun fetchToken(): String
    fun observeStatus(): SharedFlow<*>
}
