/*
 * Removes the string preference stored under the given name when run as an edit transform on
 * mutable preferences.
 */
package persistence2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class ClearObjectValueJob(private val name: String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(props: MutablePreferences) {
        val key = stringPreferencesKey(name)
        props.remove(key)
    }
}
