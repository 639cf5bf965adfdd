package app.wallet.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.wallet.local.model.UserObroTroItem")
data class UserObroTroItem(
    val id: Long? = null,
    val articleId: String,
    val contentType: String,
    val downloadId: Long? = null,
    val status: String,
    val isCollection: Boolean = true,
    val packageIdentifier: String? = null
)
