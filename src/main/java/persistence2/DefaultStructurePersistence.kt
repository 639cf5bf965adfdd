package persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import persistence.PersistenceStructure
import persistence.PersistenceStructureStore
import persistence2.PlatformPersistence.dataStore

/**
 * Keeps each loaded structure in the app's DataStore under its id, as JSON, so it can be shown
 * again without the network.
 */
class DefaultStructurePersistence(
    private val platformPersistence: Application,
) : PersistenceStructureStore {

    /** A null structure removes the stored one. */
    override suspend fun saveStructure(structureId: String, structure: PersistenceStructure?) {
        val key = stringPreferencesKey("structure_$structureId")
        platformPersistence.dataStore.edit { preferences ->
            if (structure == null) {
                preferences.remove(key)
            } else {
                preferences[key] = Json.encodeToString(structure)
            }
        }
    }

    override suspend fun loadStructure(structureId: String): PersistenceStructure? {
        val key = stringPreferencesKey("structure_$structureId")
        val value = platformPersistence.dataStore.data.map { preferences -> preferences[key] }.first()
        return value?.let { Json.decodeFromString<PersistenceStructure?>(it) }
    }
}
