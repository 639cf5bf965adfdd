/*
 * Serializable purchase option whose business model and purchase identifier may be null but,
 * lacking defaults, must still appear in input.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteMediaArticlePurchasable(
    val type: String,
    val businessModel: String?,
    val price: RemotePrice,
    val description: String,
    val purchaseIdentifier: String?,
)
