/*
 * Models one article of the content JSON for kotlinx.serialization. The generated serializer maps
 * each property to its own name as the JSON key, or to its SerialName override, and fills any
 * absent optional key from the property's default. A second constructor builds the same object
 * from positional values under its own parameter names.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import app.remote.models.RemoteContentType as ContentType
import app.remote.models.RemoteStatistics as StatisticsDto

/**
 * contentType is the only property without a default, so decoding fails when it is missing. An
 * absent collectionInfo or item key yields an empty RemoteAudioCollectionInfo or
 * RemoteContentItemInfo rather than null, though an explicit JSON null still gives null. Absent
 * lists become empty. For example, an object with only contentType decodes with id null,
 * subscriptionPrices empty and contentItemInfo a default instance.
 */
@Serializable
@SerialName("com.evtetra.data.content.remote.models.RemoteArticle")
data class ArticleDto(
    @SerialName("id") val id : JsonElement? = null,
    val contentType : ContentType,
    val contentRating : Int? = null,
    val licensorName : String? = null,
    val developerName : String? = null,
    val releaseDate : String? = null,
    val artistName : String? = null,
    val artistId : Int? = null,
    @SerialName("collectionInfo") val audioContentInfo: RemoteAudioCollectionInfo? = RemoteAudioCollectionInfo(),
    @SerialName("duration") val audioDuration : Int? = null,
    @SerialName("item") val contentItemInfo: RemoteContentItemInfo? = RemoteContentItemInfo(),
    @SerialName("prices") val subscriptionPrices: List<RemotePrice> = emptyList(),
    val attributes: List<RemoteAttributes> = emptyList(),
    val keywords: List<String> = emptyList(),
    val genres: List<RemoteContentGenres> = emptyList(),
    val subTitle : String? = null,
    val imageUrl : String? = null,
    val title : String? = null,
    @SerialName("additionalArtworks") val artworks: List<RemoteArtworks> = emptyList(),
    val userRating: RemoteUserRating? = null,
    val description : String? = null,
    val offerIds : List<Int?> = mutableListOf<Int?>(),
    val statistics: StatisticsDto? = null,
    val hasValidLicenses: Boolean? = null,
) {
    /**
     * Hands every value to the primary constructor, renaming along the way (duration to
     * audioDuration, remotePrices to subscriptionPrices). No parameter has a default, so each
     * argument must be given. The id cast only widens JsonPrimitive to JsonElement, and the
     * serializer never calls this constructor.
     */
    constructor(
        articleId: JsonPrimitive?,
        contentType: ContentType,
        contentRating: Int?,
        licensorName: String?,
        developerName: String?,
        releaseDate: String?,
        artistName: String?,
        artistId: Int?,
        remoteAudioCollectionInfo: RemoteAudioCollectionInfo?,
        duration: Int?,
        remoteContentItemInfo: RemoteContentItemInfo?,
        remotePrices: ArrayList<RemotePrice>,
        attributes: ArrayList<RemoteAttributes>,
        keywords: List<String>,
        genres: ArrayList<RemoteContentGenres>,
        subTitle: String?,
        imageUrl: String?,
        title: String?,
        artworks: ArrayList<RemoteArtworks>,
        userRating: RemoteUserRating?,
        description: String?,
        offerIds: List<Int?>,
        statistics: StatisticsDto?,
        hasValidLicenses: Boolean?
    ) : this(
        id = articleId as JsonElement?,
        contentType = contentType,
        contentRating = contentRating,
        licensorName = licensorName,
        developerName = developerName,
        releaseDate = releaseDate,
        artistName = artistName,
        artistId = artistId,
        audioContentInfo = remoteAudioCollectionInfo,
        audioDuration = duration,
        contentItemInfo = remoteContentItemInfo,
        subscriptionPrices = remotePrices,

        attributes = attributes,
        keywords = keywords,
        genres = genres,
        subTitle = subTitle,
        imageUrl = imageUrl,
        title = title,
        artworks = artworks,
        userRating = userRating,
        description = description,
        offerIds = offerIds,
        statistics = statistics,
        hasValidLicenses = hasValidLicenses,
    )

}
