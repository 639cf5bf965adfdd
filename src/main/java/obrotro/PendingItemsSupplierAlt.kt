/*
 * Concatenates the article, download, status, purchased and collection listener lists of the
 * database's WalletItemQueries into a fresh list each call, which does not track later changes.
 */
package obrotro

import app.cash.sqldelight.Query

public class PendingItemsInternalAlt(private val queries: WalletItemQueries) :
    Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = queries.database.queries.articleListeners +
        queries.database.queries.downloadListeners +
        queries.database.queries.statusListeners +
        queries.database.queries.purchasedListeners +
        queries.database.queries.collectionListeners
}
