/*
 * Fetches the synced user record and builds a partner redirection request from it, sending the
 * constructor's userId as partnerName along with the non-null content ids. The store's full sync
 * runs on that request on the IO dispatcher. A failed fetch goes to the store's permission
 * handler, whose callback navigates back.
 */
package app.store

import appcontainer.AppComponent
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import subscription.remote.models.PartnerRedirectionUrlRequest

class FetchUserProfile(
    private var store: AppStore,
    private var userId: String,
    private val contentIds: List<Long?>,
    val onResult: (NavigationEvent) -> Unit
    ) {

    suspend operator fun invoke(connector: AppComponent) {

        val application = connector.getApplication()
        val config = connector.getConfig()

        val syncRemote = ServiceLocator.provideSyncClient(
            application,
            config,
        )

        // Each record the fetch emits triggers its own request and sync.
        syncRemote.fetch(true)
            .catch {
                store.handlePermissionException(it, store.getState(), null) { onResult(NavigationEvent.Back) }
            }.collect {
                // Null entries in contentIds are dropped.
                val request = PartnerRedirectionUrlRequest(
                    partnerName = userId,
                    subTypeIds = contentIds.filterNotNull(),
                    userId = it.userId,
                    userUuid = it.userUuid
                )
                // Collection suspends until syncAll returns on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    store.syncAll(request, onResult)
                }
            }

    }

}
