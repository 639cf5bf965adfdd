package app.wallet.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.wallet.local.model.UserObroTroItem")
data class UserObroTroItem(
    val id: Long? = null,
    @JvmField
    val articleId: String,
    val contentType: String,
    @JvmField
    val downloadId: Long? = null,
    @JvmField
    val status: String,
    val isCollection: Boolean = true,
    val packageIdentifier: String? = null
) {
    companion object {
        /**
         * The item's copy as the Java callers make it, with the defaults mask of the compiled copy:
         * bit 3 keeps the item's downloadId and bit 4 its status; the other fields are kept.
         */
        @JvmStatic
        fun copy(item: UserObroTroItem, downloadId: Long?, status: String, mask: Int): UserObroTroItem = item.copy(
            downloadId = if (mask and 8 != 0) item.downloadId else downloadId,
            status = if (mask and 16 != 0) item.status else status,
        )
    }
}
