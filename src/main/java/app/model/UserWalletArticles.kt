/*
 * Serializable wallet listing whose result count is read as text from the x-result-count key.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserWalletArticles(
    var walletIds: List<WalletArticle>?,
    @SerialName("x-result-count") var resultCount: String?,
)
