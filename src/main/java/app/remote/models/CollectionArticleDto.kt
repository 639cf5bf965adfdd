/*
 * Models a collection of articles in the content JSON for kotlinx.serialization. It carries
 * ArticleDto's per-article fields plus an entries list and numFound, and each entry decodes as an
 * ArticleDto.
 */
package app.remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import app.remote.models.RemoteArtworks
import app.remote.models.RemoteAttributes
import app.remote.models.RemoteContentGenres
import app.remote.models.RemoteContentItemInfo
import app.remote.models.RemotePrice
import app.remote.models.RemoteUserRating
import app.remote.models.RemoteContentType as ContentType
import app.remote.models.RemoteStatistics as StatisticsDto

/**
 * Every property has a default, so contentType may be absent here, but each entry in
 * collectionEntries still needs its own contentType. JsonNames lets decoding accept the key
 * entries as well as collectionEntries, while encoding writes collectionEntries. The opt-in is
 * needed because JsonNames is experimental. offerIds holds non-null Ints, so a null inside it
 * fails decoding, unlike ArticleDto's offerIds.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.content.remote.models.RemoteCollection")
data class CollectionArticleDto(
    @SerialName("id") val id: JsonElement? = null,
    val contentType: ContentType? = null,
    val contentRating: Int? = null,
    val licensorName: String? = null,
    val developerName: String? = null,
    val releaseDate: String? = null,
    val artistName: String? = null,
    val artistId: Int? = null,
    @JsonNames("entries")
    val collectionEntries: List<ArticleDto>? = emptyList(),
    @SerialName("duration") val audioDuration: Int? = null,
    val numFound: Int? = null,
    @SerialName("item") val remoteContentItemInfo: RemoteContentItemInfo? = RemoteContentItemInfo(),
    @SerialName("prices") val subscriptionPrices: List<RemotePrice> = emptyList(),

    val attributes: List<RemoteAttributes> = emptyList(),
    val keywords: List<String> = emptyList(),
    val genres: List<RemoteContentGenres> = emptyList(),
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val title: String? = null,
    @SerialName("additionalArtworks")
    val artworks: List<RemoteArtworks> = emptyList(),
    val userRating: RemoteUserRating? = null,
    val description: String? = null,
    val offerIds: List<Int> = mutableListOf(),
    val statistics: StatisticsDto? = null,
    val hasValidLicenses: Boolean? = null,
)
