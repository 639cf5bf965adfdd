/*
 * Saves and loads the current user profile as a JSON string under the currentUserProfile key of
 * the app's preferences DataStore. Storing replaces the previous profile in one edit transaction.
 */
package persistence2

import android.app.Application
import persistence2.PlatformPersistence.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import userdata.model.UserProfileData
import app.dispatch.ActionDispatcher as UserDataProfilePersistence

class DefaultUserDataProfilePersistence(
    private val platformPersistence: Application,
) : UserDataProfilePersistence {

    override suspend fun storeUserDataProfile(profile: UserProfileData) {
        val value = Json.encodeToString(profile)
        platformPersistence.dataStore.edit { preferences ->
            preferences[stringPreferencesKey("currentUserProfile")] = value
        }
    }

    override suspend fun getUserDataProfile(): UserProfileData? {
        val value = platformPersistence.dataStore.data
            .map { preferences -> preferences[stringPreferencesKey("currentUserProfile")] }
            .first()
        // first() reads one preferences snapshot; an absent key gives null, and decoding to a
        // nullable type also turns a stored JSON null into null.
        return value?.let { Json.decodeFromString<UserProfileData?>(it) }
    }
}
