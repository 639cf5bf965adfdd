package persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import contracts.ItemFetcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import persistence2.PlatformPersistence.dataStore
import subscription.remote.models.PurchasableSubscription

/**
 * Keeps the subscriptions the user can buy in the app's DataStore, as one JSON list.
 */
class DefaultPersistencePurchasableSubscription(
    private val platformPersistence: Application,
) : ItemFetcher {

    /** The stored list; empty when none was stored. */
    override suspend fun load(): List<PurchasableSubscription> {
        val value = platformPersistence.dataStore.data.map { preferences -> preferences[KEY] }.first()
        return value?.let { Json.decodeFromString<List<PurchasableSubscription>>(it) }.orEmpty()
    }

    /** Replaces the stored list; a null list removes it. */
    override suspend fun invoke(purchaseList: List<PurchasableSubscription>?): Result<Boolean> = runCatching {
        platformPersistence.dataStore.edit { preferences ->
            if (purchaseList == null) {
                preferences.remove(KEY)
            } else {
                preferences[KEY] = Json.encodeToString(purchaseList)
            }
        }
        true
    }

    private companion object {
        val KEY = stringPreferencesKey("purchasableSubscriptions")
    }
}
