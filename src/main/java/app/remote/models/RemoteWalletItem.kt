/*
 * Pairs a wallet entry id with a nested ArticleDto, both decoded by kotlinx.serialization.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.content.remote.models.RemoteWalletItem")
data class RemoteWalletItem(
    val id: Long,
    val article: ArticleDto,
)
