package app.remote3

import i00.a1_2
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

    val observeItems: a1_2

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
