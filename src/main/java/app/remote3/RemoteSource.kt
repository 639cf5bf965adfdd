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

    suspend fun fetchItemsByIds(ids: List<String>): List<UserObroTroItem>

    suspend fun sync()

    val observeItems: Flow<List<UserObroTroItem>>

    suspend fun findItem(status: String, userToken: String): UserObroTroItem

    suspend fun findItemById(itemId: Long): UserObroTroItem

    /**
     * Only this lookup may yield null. findItem and findItemById declare a non-null item, so their
     * callers need no null check.
     */
    suspend fun register(deviceFactors: String, deviceToken: String, accountDefault: Boolean): UserObroTroItem?

    suspend fun save(item: UserObroTroItem)

    /**
     * One status applies to the whole ids list.
     */
    suspend fun update(
        contentId: String,
        ids: List<String>,
        status: ItemStatus
    )
}
