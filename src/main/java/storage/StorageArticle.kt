/*
 * Stored article: type holds an enum name, state a numeric code.
 */
package storage

data class StorageArticle(
    val id: String,
    val type: String,
    val downloadId: Long,
    val state:Int,
    val packageIdentifier:String
)
