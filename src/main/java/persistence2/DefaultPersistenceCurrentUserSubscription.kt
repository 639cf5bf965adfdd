package persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import contracts.ItemSync
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import persistence2.PlatformPersistence.dataStore
import subscription.remote.models.RemoteCurrentUserSubscription

/**
 * Keeps the user's current subscriptions in the app's DataStore, as one JSON list.
 */
class DefaultPersistenceCurrentUserSubscription(
    private val platformPersistence: Application,
) : ItemSync {

    /** Replaces the stored list; a null list removes it. */
    override suspend fun invoke(activeList: List<RemoteCurrentUserSubscription>?): Result<Boolean> = runCatching {
        platformPersistence.dataStore.edit { preferences ->
            if (activeList == null) {
                preferences.remove(KEY)
            } else {
                preferences[KEY] = Json.encodeToString(activeList)
            }
        }
        true
    }

    /** The stored list; empty when none was stored. */
    override suspend fun load(): List<RemoteCurrentUserSubscription> {
        val value = platformPersistence.dataStore.data.map { preferences -> preferences[KEY] }.first()
        return value?.let { Json.decodeFromString<List<RemoteCurrentUserSubscription>>(it) }.orEmpty()
    }

    private companion object {
        val KEY = stringPreferencesKey("currentUserSubscriptions")
    }
}
