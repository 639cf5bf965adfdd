/*
 * Holds one content item as a record whose fields default to nulls, empty lists or fresh
 * placeholder objects, so building one needs only an id and a content type.
 */
package com.evtetra.business.content.models

/**
 * When no state is passed, it follows contentType: a Game starts Downloadable and every other type
 * starts Playable. articleDownloadId is -1 until set. offerIds is a mutable list that copy()
 * shares, so adding to it also changes every copy and their equality.
 */
data class Article(
    val id: String,
    val title: String? = null,
    val subTitle: String? = null,
    val contentType: ContentType,
    val contentRating: Int? = null,
    val developerName: String? = null,
    val releaseDate: String? = null,
    val artistName: String? = null,
    val artistId: Int? = null,
    val articleDownloadId: Long = -1,
    val state: State = if (contentType == ContentType.Game) State.Downloadable else State.Playable,
    val audioContentInfo: AudioContentInfo = AudioContentInfo(),
    val audioDuration: Int? = null,
    val contentItemInfo: ContentItemInfo = ContentItemInfo(),
    val subscriptionPrices: List<SubscriptionPrice> = emptyList(),
    val attributes: List<ContentAttribute> = emptyList(),
    val keywords: List<String> = emptyList(),
    val icon: ArtWorkData? = ArtWorkData(),
    val screenshots: List<ArtWorkData> = emptyList(),
    val banners: List<ArtWorkData> = emptyList(),
    val covers: List<ArtWorkData> = emptyList(),
    val trailers: List<ArtWorkData> = emptyList(),
    val userRating: UserRating? = null,
    val genres: List<Genre> = emptyList(),
    val licensorName: String? = null,
    val description: String? = null,
    val offerIds: MutableList<Int> = mutableListOf(),
    val statistics: Statistics? = null,
    val imageUrl: String? = null,
    val hasValidLicenses: Boolean? = null
)
