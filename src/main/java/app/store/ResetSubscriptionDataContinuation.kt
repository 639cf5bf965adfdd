/*
 * Clears the persisted current-user subscriptions by writing a JSON-encoded empty list under the
 * "currentUserSubscription" key. It then empties the store's contingents.
 */
package app.store

import androidx.datastore.preferences.core.edit
import appcontainer.AppComponent
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import persistence2.PlatformPersistence
import persistence2.SetListValueAction
import subscription.remote.models.RemoteCurrentUserSubscription as UserSubscription

suspend fun AppComponent.resetCurrentUserSubscriptionData(
    store: AppStore,
) {
    val dataStore = with(PlatformPersistence) { getApplication().dataStore }
    dataStore.edit(
        SetListValueAction(
            key = "currentUserSubscription",
            value = Json.encodeToString(
                emptyList<UserSubscription>()
            )
        )
    )
    // This runs only after the suspended DataStore edit returns, so the persisted reset completes
    // before the in-memory state changes.
    store.setContingents(emptyList())
}
