/*
 * Reads the current user's subscriptions either from the local ItemSync or from GameApi. Each
 * entry is mapped with CurrentUserSubscriptionMapper, and the list is returned as a Serializable.
 */
package app.subscription2

import app.content.mapper.CurrentUserSubscriptionMapper
import contracts.ItemSync
import network.api.GameApi
import app.service.api.StoredValueReader

class DefaultCurrentUserSubscriptionRepo(
    private val remote: GameApi,
    private val remoteUserSubscriptionMapper: CurrentUserSubscriptionMapper,
    private val localSource: ItemSync
) : StoredValueReader {

    override suspend fun readStoredValue(fromCache: Boolean): java.io.Serializable? {
        // Remote data is stored locally before mapping; the cached list may be absent.
        return if (fromCache.not()) {
            val response = remote.fetchList()
            // The local write happens before mapping, so a mapper failure still leaves the raw
            // response stored.
            localSource(response)
            // java.util.ArrayList implements Serializable and a Kotlin List type does not, so the
            // mapped list is copied into one.
            ArrayList(response.map(remoteUserSubscriptionMapper::toCurrentUserSubscription))
        } else {
            ArrayList(localSource.load().map(remoteUserSubscriptionMapper::toCurrentUserSubscription))
        }
    }
}
