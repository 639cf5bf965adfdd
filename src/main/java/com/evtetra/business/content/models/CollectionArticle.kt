/*
 * Models one catalog article with optional metadata and nested collection entries, and derives a
 * download-or-play state from its content type. Besides the constructor values, each instance gets
 * fixed defaults for audio info, download id, icon and four artwork lists, none of which can be
 * passed in. Equality, hashing and text form are written by hand over the same 31 fields in the
 * same order. Two instances are therefore equal only when every constructor value and every
 * derived or default field matches, and equal instances always hash alike.
 */
package com.evtetra.business.content.models

class CollectionArticle(
    val id : String,
    val title: String?,
    val subTitle: String?,
    val contentType: ContentType?,
    val contentRating: Int?,
    val developerName: String?,
    val releaseDate: String?,
    val artistName: String?,
    val artistId: Int?,
    val numFound: Int?,
    val audioDuration: Int?,
    val collectionEntries: List<Article>?,
    val subscriptionPrices: List<SubscriptionPrice>,
    val attributes: List<ContentAttribute>,
    val keywords: List<String>,
    val userRating: UserRating?,
    val genres: List<Genre>,
    val licensorName: String?,
    val description: String?,
    val offerIds: List<Int>,
    val statistics: Statistics?,
    val imageUrl: String?,
    val hasValidLicenses: Boolean?,
) {
    // Games are downloaded, every other content type is played
    val state: State = if (contentType == ContentType.Game) State.Downloadable else State.Playable

    /**
     * Built with every field null rather than from constructor data, so, being a data class, it
     * equals the audio info of every other instance.
     */
    val audioContentInfo: AudioContentInfo? = AudioContentInfo()

    /**
     * Fixed at -1 for every instance and not settable through the constructor.
     */
    val articleDownloadId = -1L

    /**
     * Created fresh with ArtWorkData's own defaults for each instance.
     */
    val icon: ArtWorkData? = ArtWorkData()

    /**
     * These four lists hold emptyList() in vals, so they are always empty for this class.
     */
    val screenshots: List<ArtWorkData> = emptyList()
    val banners: List<ArtWorkData> = emptyList()
    val covers: List<ArtWorkData> = emptyList()
    val trailers: List<ArtWorkData> = emptyList()

    /**
     * Folds each field into result with multiplier 31, adding 0 for null, and lets Int overflow
     * wrap silently. The field set matches equals, so equal articles get equal hashes. Example: id
     * "a" starts at 97, then a null title gives 97 * 31 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (contentRating?.hashCode() ?: 0)
        result = 31 * result + (developerName?.hashCode() ?: 0)
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + (artistName?.hashCode() ?: 0)
        result = 31 * result + (artistId?.hashCode() ?: 0)
        result = 31 * result + (numFound?.hashCode() ?: 0)
        result = 31 * result + articleDownloadId.hashCode()
        // state is derived from contentType, so it only shifts the hash when contentType also
        // changes.
        result = 31 * result + state.hashCode()
        result = 31 * result + (audioContentInfo?.hashCode() ?: 0)
        result = 31 * result + (audioDuration?.hashCode() ?: 0)
        // A null list and an empty list hash differently: null adds 0, while an empty list adds
        // its hashCode of 1.
        result = 31 * result + (collectionEntries?.hashCode() ?: 0)
        result = 31 * result + subscriptionPrices.hashCode()
        result = 31 * result + attributes.hashCode()
        result = 31 * result + keywords.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + screenshots.hashCode()
        result = 31 * result + banners.hashCode()
        result = 31 * result + covers.hashCode()
        result = 31 * result + trailers.hashCode()
        result = 31 * result + (userRating?.hashCode() ?: 0)
        result = 31 * result + genres.hashCode()
        result = 31 * result + (licensorName?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + offerIds.hashCode()
        result = 31 * result + (statistics?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (hasValidLicenses?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the fixed defaults and the derived state; nested entries print
     * through their own toString.
     */
    override fun toString(): String {
        return "CollectionArticle(id=$id, title=$title, subTitle=$subTitle, contentType=$contentType, contentRating=$contentRating, developerName=$developerName, releaseDate=$releaseDate, artistName=$artistName, artistId=$artistId, numFound=$numFound, articleDownloadId=$articleDownloadId, state=$state, audioContentInfo=$audioContentInfo, audioDuration=$audioDuration, collectionEntries=$collectionEntries, subscriptionPrices=$subscriptionPrices, attributes=$attributes, keywords=$keywords, icon=$icon, screenshots=$screenshots, banners=$banners, covers=$covers, trailers=$trailers, userRating=$userRating, genres=$genres, licensorName=$licensorName, description=$description, offerIds=$offerIds, statistics=$statistics, imageUrl=$imageUrl, hasValidLicenses=$hasValidLicenses)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Anything that is not a CollectionArticle, including null, is unequal.
        if (other !is CollectionArticle) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (contentType != other.contentType) return false
        if (contentRating != other.contentRating) return false
        if (developerName != other.developerName) return false
        if (releaseDate != other.releaseDate) return false
        if (artistName != other.artistName) return false
        if (artistId != other.artistId) return false
        if (numFound != other.numFound) return false
        if (articleDownloadId != other.articleDownloadId) return false
        // A null contentType yields Playable, the same as any non-Game type, so contentType is
        // compared separately to tell those cases apart.
        if (state != other.state) return false
        if (audioContentInfo != other.audioContentInfo) return false
        if (audioDuration != other.audioDuration) return false
        // Lists compare element by element, so null differs from an empty list and entry order
        // matters.
        if (collectionEntries != other.collectionEntries) return false
        if (subscriptionPrices != other.subscriptionPrices) return false
        if (attributes != other.attributes) return false
        if (keywords != other.keywords) return false
        if (icon != other.icon) return false
        if (screenshots != other.screenshots) return false
        if (banners != other.banners) return false
        if (covers != other.covers) return false
        if (trailers != other.trailers) return false
        if (userRating != other.userRating) return false
        if (genres != other.genres) return false
        if (licensorName != other.licensorName) return false
        if (description != other.description) return false
        if (offerIds != other.offerIds) return false
        if (statistics != other.statistics) return false
        if (imageUrl != other.imageUrl) return false
        if (hasValidLicenses != other.hasValidLicenses) return false

        // Reached only when all 31 compared fields match.
        return true
    }
}
