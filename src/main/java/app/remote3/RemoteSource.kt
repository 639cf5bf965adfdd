/*
 * Declares the operations on stored UserObroTroItem entries: fetching by ids or by content,
 * syncing, observing all items as a flow, single lookups, registering, saving and bulk status
 * updates.
 */
package app.remote3

import kotlinx.coroutines.flow.Flow
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

interface RemoteSource {
    suspend fun fetchItems(
        ids: List<String>,
        contentId: String,
        contentType: String
    ): List<UserObroTroItem>

    /**
     * Unlike fetchItems, the result here is nullable, so callers must handle both null and an
     * empty list.
     */
    suspend fun fetchItemsByIds(ids: List<String>): List<UserObroTroItem>?

    suspend fun sync()

    fun observeItems(): Flow<List<UserObroTroItem>>

    suspend fun findItem(status: String, userToken: String): UserObroTroItem?

    suspend fun findItemById(itemId: Long): UserObroTroItem?

    /**
     * The lookups above yield null for a missing item, so their callers need a null check.
     */
    suspend fun register(itemId: String, contentType: String, includeFree: Boolean)

    suspend fun save(item: UserObroTroItem)

    /**
     * One ItemStatus is passed for the whole ids list, and contentId may be null.
     */
    suspend fun update(
        contentId: String?,
        ids: List<String>,
        status: ItemStatus
    )
}
