/*
 * Serializable stream URL with a preview flag, a ticket and the options for buying it.
 */
package app.remote.models

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class RemoteMediaArticleStreaming(
    val url: String,
    val isPreview: Boolean,
    @Required
    val ticket: String = "",
    @Required
    val purchasable: List<RemoteMediaArticlePurchasable>? = emptyList(),
)
