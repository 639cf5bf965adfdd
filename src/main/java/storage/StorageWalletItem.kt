/*
 * Stored wallet entry that embeds its full article rather than a reference.
 */
package storage

data class StorageWalletItem(
    val id: Long,
    val article: StorageArticle
)
