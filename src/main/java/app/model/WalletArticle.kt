/*
 * Serializable wallet entry whose fields are all nullable and default to null when missing from
 * the input.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletArticle(
    var collectionArticles:List<Long>? = null,
    var contentType: String? = null,
    var id: Long? = null,
    var isCollection: Boolean? = null



)
