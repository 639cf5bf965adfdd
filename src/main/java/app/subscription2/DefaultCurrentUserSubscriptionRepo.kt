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

    override suspend fun currentUserSubscription(fromCache: Boolean): List<*> {
        // Remote data is stored locally before mapping; the cached list may be absent.
        return if (fromCache.not()) {
            val response = remote.fetchList()
            // The raw response is saved rather than mapped items, so the cache holds what the same
            // mapper reads back below.
            localSource.save(response)
            response.map(remoteUserSubscriptionMapper::toCurrentUserSubscription)
        } else {
            // Returns an empty list, not null, when nothing is cached.
            localSource.load()?.map(remoteUserSubscriptionMapper::toCurrentUserSubscription).orEmpty()
        }
    }
}
