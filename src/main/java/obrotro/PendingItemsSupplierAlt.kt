package obrotro

import ts.a_2

public class PendingItemsInternalAlt(private val queries: WalletItemQueries) :
    Function0<List<a_2<*>>> {
    /**
     * Returns the same five lists in the same order as PendingItemsInternal.
     */
    override fun invoke(): List<a_2<*>> = queries.database.queries.articleListeners +
        queries.database.queries.downloadListeners +
        queries.database.queries.statusListeners +
        queries.database.queries.purchasedListeners +
        queries.database.queries.collectionListeners
}
