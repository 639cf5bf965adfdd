/*
 * Reads and writes single values in one Preferences DataStore named "app_preferences", reached
 * through an Application extension property. Each read wraps the store's data flow in a mapping
 * flow and takes only its first emission, so callers get the current value once rather than a
 * stream of updates. Each write runs inside edit, which applies the change as one transaction
 * before the call returns.
 */
package persistence2

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first

object PlatformPersistence {
/**
 * The delegate creates the store once and reuses it; its file work runs on the IO dispatcher, and
 * SupervisorJob keeps one failed child from cancelling the whole scope.
 */
val Application.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_preferences",

    produceMigrations = { emptyList() },
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)

suspend fun getLong(application: Application): Long? {
    val dataStore: DataStore<Preferences> = application.dataStore
    // Always reads the "deviceId" key, whatever name setLong was given.
    return LongValueFlow(dataStore.data).first()
}

suspend fun getString(application: Application, key: String): String? {
    val dataStore: DataStore<Preferences> = application.dataStore
    return ObjectValueFlow(dataStore.data, key).first()
}

suspend fun readPreferences(application: Application): Boolean? {
    val dataStore: DataStore<Preferences> = application.dataStore
    return NewsLetterFirstOpenFlow(dataStore.data).first()
}

suspend fun resetNewsLetterFirstOpen(application: Application) {
    application.dataStore.edit { preferences ->
        preferences[booleanPreferencesKey("isNewsLetterFirstOpen")] = false
    }
}

suspend fun setObjectValue(
    application: Application,
    name: String,
    objectValue: String
) {
    application.dataStore.edit { preferences ->
        preferences[stringPreferencesKey(name)] = objectValue
    }
}

suspend fun setLong(
    application: Application,
    name: String,
    longValue: Long
) {
    application.dataStore.edit { preferences ->
        preferences[longPreferencesKey(name)] = longValue
    }
}

suspend fun setString(
    application: Application,
    key: String,
    string: String
) {
    application.dataStore.edit { preferences ->
        preferences[stringPreferencesKey(key)] = string
    }
}

suspend fun setListValue(application: Application, name: String, objectValue: String) {
    application.dataStore.edit { preferences ->
        preferences[stringPreferencesKey(name)] = objectValue
    }
}
}
