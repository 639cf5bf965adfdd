/*
 * Declares suspend loading and storing of settings as a JSON object or a string, plus loaders
 * returning flows.
 */
package app.storage

import flow.SuspendFunctionFlow
import kotlinx.serialization.json.JsonObject

interface SettingsStore {

    fun loadJsonFlow(): SuspendFunctionFlow

    fun loadStringFlow(): SuspendFunctionFlow

    suspend fun loadJson(): JsonObject

    suspend fun loadString(): String

    suspend fun storeString(json: String)
    suspend fun saveJson(namespace: JsonObject)
}
