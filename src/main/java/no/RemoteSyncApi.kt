package no

import i00.c1_2
import kotlinx.serialization.json.JsonObject

/**
 * Observe methods return c1_2 without suspending; every one-shot call suspends.
 */
interface RemoteSyncApi {
    fun observeSettings(): c1_2
    suspend fun uploadSettings(settings: JsonObject)
    suspend fun deleteItem(id: String)
    suspend fun renameItem(name: String)
    suspend fun fetchSettings(): JsonObject
    suspend fun fetchToken(): String
    fun observeStatus(): c1_2
}
