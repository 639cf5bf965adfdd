/*
 * Stores the whole recent-search list as one JSON array under "recentSearchItems" in the app's
 * preferences DataStore.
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
import recentsearch.RecentSearchItemsSource
import recentsearch.RecentSearchItem

/**
 * An [RecentSearchItemsSource] that saves [RecentSearchItem]s locally on an android app.
 */
public class LocalRecentSearchItemsSource(
    private val persistence: Application,
) : RecentSearchItemsSource {
    /**
     * Returns null when nothing has been saved, unlike an empty list after saving one. A malformed
     * value makes decodeFromString throw to the caller.
     */
    override suspend fun loadItems(): List<RecentSearchItem>? = persistence.dataStore.data.map {
        val value = it[stringPreferencesKey("recentSearchItems")]
        value

    }.first()?.let { it1 -> Json.decodeFromString<List<RecentSearchItem>>(string = it1) }

    /**
     * Each save replaces the stored list entirely, so callers must pass the full list, not just
     * the new items.
     */
    override suspend fun saveItems(items: List<RecentSearchItem>) {
        val json = Json.encodeToString(items)
        persistence.dataStore.edit {
            it[stringPreferencesKey("recentSearchItems")] = json
        }
    }


}
