/*
 * Describes a decoded price by amount, currency, business model and offer attributes, each null
 * when its key is absent.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemotePrice(
    val amount: Float? = null,
    val currency: String? = null,
    val businessModel: String? = null,
    val offerAttributes: List<RemoteAttributes>? = null
)
