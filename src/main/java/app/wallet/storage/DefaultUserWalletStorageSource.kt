/*
 * Keeps the user's wallet in a SQLite table through generated queries and mirrors the whole table
 * in a state flow. The direct inserts and the delete run on the IO dispatcher, then re-read every
 * row into that flow. Observers get the flow from observeHistory, which loads the table first. The
 * fetches, bulk stores and status updates are handed to continuation objects that are given this
 * source.
 */
package app.wallet.storage

import app.model.ContentCategory
import app.search.source.SearchDataSource
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import obrotro.WalletDatabase
import obrotro.WalletItemQueries
import runtime.DriverFactory

/**
 * The user's wallet kept in the local SQLite database; every change publishes the reloaded wallet.
 */
class DefaultUserWalletStorageSource(driverFactory: DriverFactory) : SearchDataSource {

    /**
     * The driver is created once, when the source is built, and every call below shares these
     * queries.
     */
    val queries: WalletItemQueries = WalletDatabase(driverFactory.createDriver()).queries

    /**
     * Starts as an empty list and holds the wallet only after a write or an observeHistory start
     * has loaded it.
     */
    internal val _userWalletState = MutableStateFlow<List<UserObroTroItem>>(emptyList())

    /**
     * Reads the full table on the caller's thread each time, so its cost grows with the wallet's
     * size.
     */
    fun loadWallet(): List<UserObroTroItem> = queries.queryAllItems().executeAsList().map { it.toUserItem() }

    override suspend fun recordQuery(entry: UserObroTroItem) = withContext(Dispatchers.IO) {
        // Unlike updateSearchItem, this inserts without first checking whether the article is
        // already stored.
        queries.insertItem(
            entry.articleId,
            entry.contentType,
            entry.status,
            entry.downloadId,
            entry.packageIdentifier,
            entry.isCollection
        )
        // Re-reads the table after the insert so observers see the new row.
        _userWalletState.emit(loadWallet())
    }

    /**
     * Adds the article to the wallet unless it is stored already: an online game as playable,
     * anything else as downloadable, as the wallet fetch stores them.
     */
    override suspend fun updateSearchItem(query: String, state: String, finished: String?, filter: Boolean) =
        withContext(Dispatchers.IO) {
            // The lookup is by article id ([query]) and content type ([state]). An existing item
            // is left as it is, with no emission.
            if (queries.queryItemByArticleId(query, state).executeAsOneOrNull() == null) {
                // For example, a state equal to ContentCategory.OnlineGame.value stores Playable,
                // and any other type stores Downloadable.
                val status = if (state == ContentCategory.OnlineGame.value) ItemStatus.Playable else ItemStatus.Downloadable
                // The item has no download id yet. [finished] is stored as the package identifier
                // and [filter] as isCollection.
                queries.insertItem(query, state, status.value, null, finished, filter)
                _userWalletState.emit(loadWallet())
            }
        }

    /**
     * Each new collector triggers the load in onStart before it receives the flow's values.
     */
    override fun observeHistory(): Flow<List<UserObroTroItem>> =
        _userWalletState.onStart {
            // Runs on the IO dispatcher, since the load reads the database.
            withContext(Dispatchers.IO) { UserWalletStateContinuation(_userWalletState, this@DefaultUserWalletStorageSource).invoke(this) }
        }

    override suspend fun saveSearchHistory(results: List<String>, query: ItemStatus) = withContext(Dispatchers.IO) {
        UpdateCollectionArticlesContinuation(results, this@DefaultUserWalletStorageSource, query).invoke(this)
    }

    /**
     * Empties the table, then publishes the reloaded list, which is empty unless rows were written
     * in between.
     */
    override suspend fun clearHistory() = withContext(Dispatchers.IO) {
        queries.deleteAllItems()
        _userWalletState.emit(loadWallet())
    }

    /**
     * Returns the number of stored rows, read on the caller's thread.
     */
    override fun getLastUpdated(): Long = queries.countItems().executeAsOne()

    override suspend fun removeEntry(id: Long): UserObroTroItem? = withContext(Dispatchers.IO) {
        FetchWalletItemByDownloadIdContinuation(this@DefaultUserWalletStorageSource, id).invoke(this)
    }

    override suspend fun fetchSuggestions(prefix: String, userGroupId: String): UserObroTroItem? =
        withContext(Dispatchers.IO) {
            FetchWalletItemByArticleIdContinuation(this@DefaultUserWalletStorageSource, prefix, userGroupId).invoke(this)
        }

    override suspend fun loadResults(tenantId: List<UserObroTroItem>): Any = withContext(Dispatchers.IO) {
        StoreWalletContinuation(tenantId, this@DefaultUserWalletStorageSource).invoke(this)
    }

    /**
     * Runs synchronously and returns the stored items matching the given ids, mapped like every
     * other read.
     */
    override fun filterItems(list: List<String>): List<UserObroTroItem> =
        queries.queryCollectionPurchased(list, obrotro.ItemCursorMapperAlt()).executeAsList().map { it.toUserItem() }

    /**
     * A stored isCollection of null is read as true.
     */
    private fun ObroTroItem.toUserItem() = UserObroTroItem(
        articleId = articleId,
        contentType = contentType,
        downloadId = downloadId,
        status = status,
        isCollection = isCollection ?: true,
        packageIdentifier = packageIdentifier
    )
}
