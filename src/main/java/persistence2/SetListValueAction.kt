package persistence2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Passed as a DataStore edit block, it stores [value] (a list encoded as JSON) as the string entry
 * [key], as setListValue does.
 */
class SetListValueAction(private val key: String, private val value: String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(key)] = value
    }
}
