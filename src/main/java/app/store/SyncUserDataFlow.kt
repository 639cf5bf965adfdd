/*
 * Runs when a list of optional subscription ids arrives. It first requests the user's
 * subscriptions, then combines a favourites fetch for every configured content type with a wallet
 * fetch. Each fetch builds its service client from the global connector and turns errors into an
 * empty list, so the combined step still runs. That step notifies the store that the sync is done
 * and emits a WalletLoaded event with the current needsRefresh flag. It then clears the flag and
 * marks the user data sync FETCHED.
 */
package app.store

import app.collections.CollectionRemoteSource
import app.di.ServiceLocator
import app.favorites.FavoritesRemoteSource
import analytics.AppServices as ConnectorProvider
import app.state.FetchStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class SyncUserDataFlow(
    private val store: AppStore,
    val onResult: (NavigationEvent) -> Unit): FlowCollector<List<String?>> {
    override suspend fun emit(value: List<String?>) {


        // Subscriptions are requested before either the favourites fetch or the wallet fetch
        // starts.
        store.fetchUserSubscriptions(value)

        val favsRequestsFlow = flow<List<List<String>>> {
            // Content types are read when this flow is collected, and each type is fetched one
            // after another.
            val favsContentTypes = store.getState().uiState.value.favsContentTypes
            val responses = favsContentTypes.map {
                fetchFavsFlow(it)
            }
            emit(responses.toList())
        }

        val walletRequestsFlow = flow<List<*>> {
            emit(fetchWalletFlow(store.getState().uiState.value.walletContentTypes))
        }

        // Runs once both the favourites and the wallet have been fetched; their results are not used here
        combine(favsRequestsFlow, walletRequestsFlow) { _, _ ->
            store.onUserDataSynced(onResult)
            // needsRefresh is read before it is cleared, so the event carries the value it had
            // before this sync.
            onResult.invoke(NavigationEvent.WalletLoaded(store.needsRefresh))
            store.needsRefresh = false
            store.getState().updateUserDataSync(FetchStatus.FETCHED)
        }.collect()
    }

    /**
     * Builds a new scheduler client on each call and returns only the first list emitted. On error
     * it prints the exception and returns an empty list.
     */
    private suspend fun fetchFavsFlow(contentType: String): List<String> {
        val application = ConnectorProvider.connector.getApplication()
        val config = ConnectorProvider.connector.getConfig()

        val schedulerClient = ServiceLocator.provideScheduler(
            application,
            config,
        )
        return FavoritesRemoteSource(schedulerClient).getFavorites(contentType)
            .catch { e ->
                println("exception --> $e")
                emit(emptyList())
            }.first()
    }

    private suspend fun fetchWalletFlow(walletContentTypes: List<String>): List<*> {
        val application = ConnectorProvider.connector.getApplication()
        val config = ConnectorProvider.connector.getConfig()
        val dif = ConnectorProvider.connector.getSession()

        val collectionRemoteSource = CollectionRemoteSource(
            schedulerClient = ServiceLocator.provideRetryPolicy(
                application,
                dif,
                config,
            )
        )

        // userId is the string form of the whole userProfileData value. An error yields an empty
        // list.
        return collectionRemoteSource.fetchUserWallet(
            userId = store.getStateHolder().state.value.userProfileData.toString(),
            walletContentTypes = walletContentTypes
        ).catch { e ->
            println("exception --> $e")
            emit(emptyList())
        }.first()
    }
}
