/*
 * Implements RemoteSource on top of a SearchSource for remote wallet data and a SearchDataSource
 * for local storage. fetchItems reads a stored lastUpdated count. A recursive helper then fetches
 * one page of wallet entries, turns each entry and its nested article ids into UserObroTroItem
 * rows, loads them into the store and requests the next range while the server total says more
 * remain. The other members hand their arguments straight to the store, the lookups turn any
 * thrown error into null, and observeItems re-emits the store's history flow.
 */
package app.wallet

import app.exceptions.CauseException
import kotlin.coroutines.cancellation.CancellationException
import app.exceptions.PlainException
import app.remote3.RemoteSource
import app.search.source.SearchDataSource
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.ApiException
import searchapi.SearchSource
import app.model.ContentCategory
import app.model.MediaKind

class UserWalletRepository(
    private val refresh: SearchSource,
    private val dataStore: SearchDataSource
) : RemoteSource {

    /**
     * Clears the stored history only; no remote call is made.
     */
    override suspend fun sync() {
        dataStore.clearHistory()
    }

    override suspend fun fetchItems(
        articleId: List<String>,
        contentType: String,
        contentRange: String
    ): List<UserObroTroItem> {
        // The stored count is compared with the server's total to decide how far paging continues.
        val lastUpdated = dataStore.getLastUpdated()
        return fetchWalletAndStore(articleId, contentType, contentRange, lastUpdated)
    }

    private suspend fun fetchWalletAndStore(
        articleId: List<String>,
        contentType: String,
        contentRange: String,
        lastUpdated: Long
    ): List<UserObroTroItem> {
        try {
            val searchData =
                refresh.fetchWallet(articleId, contentType, contentRange)

            // A null or empty walletIds list yields an empty result with nothing stored and no
            // further page requested.
            return searchData.walletIds?.takeIf { it.isNotEmpty() }?.map {
                // Nested article ids of an audiobook entry are stored as audiobook chapters, and
                // those of any other entry as tracks.
                val contentTypes =
                    if (it.contentType == ContentType.Audiobook.value) MediaKind.AudiobookChapter.value else MediaKind.Track.value
                it.collectionArticles?.let { storeDownloadItems(ids = it, contentType = contentTypes) }
                // A missing contentType becomes an empty string, so such entries end up
                // Downloadable.
                val type = it.contentType ?: ""
                val status =
                    if (type == ContentCategory.OnlineGame.value) ItemStatus.Playable else ItemStatus.Downloadable
                UserObroTroItem(
                    articleId = it.id.toString(),
                    contentType = type,
                    status = status.value,
                )
            }?.also { data -> dataStore.loadResults(data) }
                ?.let { data ->
                    // The range has the form "start-end/total"; keep fetching while items remain.
                    val contents = searchData.resultCount?.split("/")
                    // Example: "0-49/120" gives total 120 and endOfRange 49. A missing part makes
                    // get throw and a non-numeric part makes toInt throw; both are caught below.
                    val total = contents?.get(1)?.toInt()
                    val endOfRange = contents?.get(0)?.split("-")?.get(1)?.toInt()
                    if (total != null) {
                        // With lastUpdated 0 the limit is 120, so 49 < 120 fetches again with
                        // range "49". With lastUpdated 100 the limit is 20 and paging stops. With
                        // lastUpdated 200 the difference is negative, so the else branch uses the
                        // full total of 120 as the limit.
                        total.minus(lastUpdated).let {
                            if (it > 0) {
                                if (endOfRange != null) {
                                    if (endOfRange < it) {
                                        // The next page's items reach the store through its own
                                        // loadResults call, but its returned list is discarded, so
                                        // the caller receives only this page.
                                        fetchWalletAndStore(
                                            articleId,
                                            contentType,
                                            endOfRange.toString(),
                                            lastUpdated
                                        )
                                    }
                                }
                            } else {
                                if (endOfRange != null) {
                                    if (endOfRange < total) {
                                        fetchWalletAndStore(
                                            articleId,
                                            contentType,
                                            endOfRange.toString(),
                                            lastUpdated
                                        )
                                    }
                                }
                            }
                        }
                    }
                    data
                } ?: emptyList()
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so the coroutine stops instead of the
            // cancellation being wrapped as an error.
            if (e is CancellationException) throw e
            println(e)
            // ApiException failures become PlainException and every other failure becomes
            // CauseException, each with the full stack trace as its message. A failure thrown from
            // a nested page call is caught again here and wrapped once more.
            if (e is ApiException) {
                throw PlainException(e.stackTraceToString(), e)
            } else {
                throw CauseException(e.stackTraceToString(), e)
            }
        }
    }

    /**
     * Each id becomes a Downloadable row of the given kind, and all rows are loaded in one
     * loadResults call.
     */
    private suspend fun storeDownloadItems(ids: List<Long>, contentType: String) {
        ids.map {
            UserObroTroItem(
                articleId = it.toString(),
                contentType = contentType,
                status = ItemStatus.Downloadable.value
            )
        }.also { dataStore.loadResults(it) }
    }

    override suspend fun save(entity: UserObroTroItem) {
        dataStore.recordQuery(entity)
    }

    override suspend fun register(articleId: String, contentType: String, isFavorite: Boolean) {
        dataStore.updateSearchItem(articleId, contentType, null, isFavorite)
    }

    /**
     * Any error thrown by the store lookup yields null rather than propagating.
     */
    override suspend fun findItem(articleId: String, contentType: String): UserObroTroItem? {
        return try {
            dataStore.fetchSuggestions(articleId, contentType)
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Returns whatever removeEntry yields for the id, or null if it throws.
     */
    override suspend fun findItemById(id: Long): UserObroTroItem? {
        return try {
            dataStore.removeEntry(id)
        } catch (ex: Throwable) {
            null
        }
    }

    override suspend fun update(articleId: String?, contentType: List<String>, status: ItemStatus) {
        dataStore.saveSearchHistory(contentType, status)
    }

    /**
     * The flow is cold: the store's history is subscribed only when a collector starts, and each
     * list is passed on unchanged.
     */
    override fun observeItems(): Flow<List<UserObroTroItem>> {
        return flow {
            dataStore.observeHistory().collect { emit(it) }
        }
    }

    /**
     * Any error from filterItems gives null, which callers must tell apart from an empty list.
     */
    override suspend fun fetchItemsByIds(ids: List<String>): List<UserObroTroItem>? {
        return try {
            return dataStore.filterItems(ids)
        } catch (e: Throwable) {
            null
        }
    }

}
