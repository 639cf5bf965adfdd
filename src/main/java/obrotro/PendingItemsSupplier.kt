package obrotro

import ts.a_2

public class PendingItemsInternal(private val queries: WalletItemQueries) :
    Function0<List<a_2<*>>> {
    /**
     * Concatenates the five lists into a new list, the same set insertItem gathers.
     */
    override fun invoke(): List<a_2<*>> = queries.database.queries.articleListeners +
        queries.database.queries.downloadListeners +
        queries.database.queries.statusListeners +
        queries.database.queries.purchasedListeners +
        queries.database.queries.collectionListeners
}
