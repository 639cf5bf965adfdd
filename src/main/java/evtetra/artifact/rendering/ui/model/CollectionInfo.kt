/*
 * Mutable, nullable collection details for an article, with every field defaulting to null.
 */
package evtetra.artifact.rendering.ui.model

data class CollectionInfo(
    var articleId: String? = null,
    var name: String? = null,
    var trackNumber: Int? = null,
    var volumeNumber: Int? = null,
    var bundleOnly: Boolean? = null
)
