/*
 * Concatenates the five listener lists of the WalletItemQueries held by the database into a new
 * list on each call, so later registrations do not appear in a list already returned.
 */
package obrotro

import app.cash.sqldelight.Query

public class PendingItemsInternal(private val queries: WalletItemQueries) :
    Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = queries.database.queries.articleListeners +
        queries.database.queries.downloadListeners +
        queries.database.queries.statusListeners +
        queries.database.queries.purchasedListeners +
        queries.database.queries.collectionListeners
}
