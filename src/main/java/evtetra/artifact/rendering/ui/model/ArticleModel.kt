/*
 * Holds one article's fields as mutable, nullable properties that all default to null. A companion
 * copy keeps every field except contentType, which it sets to "AUTHOR". Counts, years and
 * durations are stored as strings, while collectionEntries and prices stay as raw Gson JsonArray
 * values.
 */
package evtetra.artifact.rendering.ui.model

import com.google.gson.JsonArray

/**
 * As a data class with var properties, equals and hashCode follow the current field values.
 * Changing a field after the model is put in a hash-based set or map can therefore make it
 * unfindable.
 */
data class ArticleModel(
    var id: String? = null,
    var title: String? = null,
    var name: String? = null,
    var contentType: String? = null,
    var description: String? = null,
    var developer: String? = null,
    var licensor: String? = null,
    var genre: String? = null,
    var nestedArticle: ArticleModel? = null,
    var collectionEntries: JsonArray? = null,
    var imageUrl: String? = null,
    var artistName: String? = null,
    var artistId: String? = null,
    var tracksCount: String? = null,
    var trackNumber: String? = null,
    var entryCount: String? = null,
    var duration: String? = null,
    var releaseYear: String? = null,
    var collectionInfo: CollectionInfo? = null,
    var statistics: Statistics? = null,
    var prices: JsonArray? = null,
    var affiliateId: Int? = null,
    var validFrom: String? = null,
    var validTo: String? = null,
    var competitionId: String? = null,
    var contentId: String? = null
) {
    companion object {
        /**
         * The copy is shallow: nestedArticle, collectionEntries, collectionInfo, statistics and
         * prices are passed by reference, so the result shares those objects with the source. It
         * is called as ArticleModel.copy(model), which is a different function from the generated
         * instance copy(...).
         */
        fun copy(model: ArticleModel): ArticleModel {
            return ArticleModel(
                id = model.id,
                title = model.title,
                name = model.name,
                contentType = "AUTHOR",
                description = model.description,
                developer = model.developer,
                licensor = model.licensor,
                genre = model.genre,
                nestedArticle = model.nestedArticle,
                collectionEntries = model.collectionEntries,
                imageUrl = model.imageUrl,
                artistName = model.artistName,
                artistId = model.artistId,
                tracksCount = model.tracksCount,
                trackNumber = model.trackNumber,
                entryCount = model.entryCount,
                duration = model.duration,
                releaseYear = model.releaseYear,
                collectionInfo = model.collectionInfo,
                statistics = model.statistics,
                prices = model.prices,
                affiliateId = model.affiliateId,
                validFrom = model.validFrom,
                validTo = model.validTo,
                competitionId = model.competitionId,
                contentId = model.contentId
            )
        }
    }
}
