package app.content.mapper

import app.data.mapper.Mapper
import app.remote.models.ArticleDto
import app.remote.models.RemoteArtworks
import app.remote.models.RemoteAttributes
import app.remote.models.RemoteAudioCollectionInfo
import app.remote.models.RemoteContentGenres
import app.remote.models.RemoteContentItemInfo
import app.remote.models.RemotePrice
import app.remote.models.RemoteUserRating
import app.remote.models.RemoteStatistics as StatisticsDto
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.AudioContentInfo
import com.evtetra.business.content.models.ContentAttribute
import com.evtetra.business.content.models.ContentItemInfo
import com.evtetra.business.content.models.Genre
import com.evtetra.business.content.models.Statistics
import com.evtetra.business.content.models.SubscriptionPrice
import com.evtetra.business.content.models.UserRating
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long

/**
 * Both collaborators work in each direction: artWorkDataMapper converts one artwork entry at a
 * time, and contentTypeMapper converts the contentType value.
 */
class ArticleMapper(
    private val artWorkDataMapper: Mapper<RemoteArtworks, ArtWorkData>,
    private val contentTypeMapper: ContentTypeMapper
) : Mapper<ArticleDto, Article> {

    /**
     * A primitive id, numeric or quoted, becomes its text content, so 42 and "42" both give "42".
     * AudioContentInfo and ContentItemInfo are always built, even when the DTO lacks that nested
     * block, and in that case every field in them is null. offerIds drops null entries and is
     * returned as a mutable list.
     */
    override fun toDomain(dto: ArticleDto): Article = Article(
        id = (dto.id as? JsonPrimitive)?.content ?: (dto.id as? JsonPrimitive)?.long.toString(),
        title = dto.title,
        subTitle = dto.subTitle,
        contentType = contentTypeMapper.toDomain(dto.contentType),
        contentRating = dto.contentRating,
        description = dto.description,
        developerName = dto.developerName,
        releaseDate = dto.releaseDate,
        artistId = dto.artistId,
        artistName = dto.artistName,
        licensorName = dto.licensorName,
        imageUrl = dto.imageUrl,
        audioContentInfo = AudioContentInfo(
            volumeNumber = dto.audioContentInfo?.volumeNumber,
            trackNumber = dto.audioContentInfo?.trackNumber,
            articleId = dto.audioContentInfo?.articleId,
            bundleOnly = dto.audioContentInfo?.bundleOnly,
            name = dto.audioContentInfo?.name
        ),
        audioDuration = dto.audioDuration,
        contentItemInfo = ContentItemInfo(
            id = dto.contentItemInfo?.id,
            itemTypeId = dto.contentItemInfo?.itemTypeId,
            binarySize = dto.contentItemInfo?.binarySize,
            mimeType = dto.contentItemInfo?.mimeType,
            bitrate = dto.contentItemInfo?.bitrate,
            width = dto.contentItemInfo?.width,
            height = dto.contentItemInfo?.height,
            appIdentifier = dto.contentItemInfo?.appIdentifier
        ),
        subscriptionPrices = dto.subscriptionPrices.map {
            // A null offerAttributes list stays null instead of becoming empty, and each key/value
            // pair becomes a ContentAttribute.
            SubscriptionPrice(
                businessModel = it.businessModel,
                currency = it.currency,
                amount = it.amount,
                offerAttributes = it.offerAttributes?.map { attribute -> ContentAttribute(attribute.key, attribute.value) }
            )
        },
        attributes = dto.attributes.map {
            ContentAttribute(
                it.key,
                it.value
            )
        },
        keywords = dto.keywords,
        icon = artWorkDataMapper.toDomain(dto.artworks.firstOrNull {
            // Only the first ICON entry is kept. If there is none, an empty RemoteArtworks is
            // mapped instead, so the icon is whatever the artwork mapper makes of a default entry.
            it.artworkClass == ArtWorksGroups.ICON.group
        } ?: RemoteArtworks()),
        banners = dto.artworks.filter {
            // Each group keeps the order its entries had in dto.artworks. Entries whose
            // artworkClass matches none of the groups checked here are dropped.
            it.artworkClass == ArtWorksGroups.BANNER.group
        }.map(artWorkDataMapper::toDomain),
        screenshots = dto.artworks.filter {
            it.artworkClass == ArtWorksGroups.SCREENSHOT.group
        }.map(artWorkDataMapper::toDomain),
        covers = dto.artworks.filter {
            it.artworkClass == ArtWorksGroups.COVER.group
        }.map(artWorkDataMapper::toDomain),
        trailers = dto.artworks.filter {
            // Trailers collect both TRAILER and VIDEO_GAMEPLAY entries into one list.
            it.artworkClass == ArtWorksGroups.TRAILER.group || it.artworkClass == ArtWorksGroups.VIDEO_GAMEPLAY.group
        }.map(artWorkDataMapper::toDomain),
        userRating = dto.userRating?.let {
            // A missing rating stays null, and statistics below follow the same rule.
            UserRating(
                ratingAverage = it.ratingAverage,
                ratingCount = it.ratingCount,
                givenScore = it.givenScore
            )
        },
        genres = dto.genres.map { Genre(it.name, it.localizedName) },
        offerIds = dto.offerIds.filterNotNull().toMutableList(),
        statistics = dto.statistics?.let { Statistics(it.popularity, it.estimatedRecentCount, it.estimatedTotalCount) },
        hasValidLicenses = dto.hasValidLicenses
    )

    /**
     * The id is always written as a string primitive, so an id read from 42 goes back as "42".
     */
    override fun toDto(domain: Article): ArticleDto = ArticleDto(
        id = JsonPrimitive(domain.id),
        title = domain.title,
        subTitle = domain.subTitle,
        contentType = contentTypeMapper.toDto(domain.contentType),
        contentRating = domain.contentRating,
        description = domain.description,
        developerName = domain.developerName,
        releaseDate = domain.releaseDate,
        artistId = domain.artistId,
        artistName = domain.artistName,
        licensorName = domain.licensorName,
        imageUrl = domain.imageUrl,
        audioContentInfo = RemoteAudioCollectionInfo(
            volumeNumber = domain.audioContentInfo?.volumeNumber,
            trackNumber = domain.audioContentInfo?.trackNumber,
            articleId = domain.audioContentInfo?.articleId,
            bundleOnly = domain.audioContentInfo?.bundleOnly,
            name = domain.audioContentInfo?.name
        ),
        audioDuration = domain.audioDuration,
        contentItemInfo = RemoteContentItemInfo(
            id = domain.contentItemInfo?.id,
            itemTypeId = domain.contentItemInfo?.itemTypeId,
            binarySize = domain.contentItemInfo?.binarySize,
            mimeType = domain.contentItemInfo?.mimeType,
            bitrate = domain.contentItemInfo?.bitrate,
            width = domain.contentItemInfo?.width,
            height = domain.contentItemInfo?.height,
            appIdentifier = domain.contentItemInfo?.appIdentifier
        ),
        subscriptionPrices = domain.subscriptionPrices.map {
            // Only businessModel, currency and amount are copied; the domain price's
            // offerAttributes are not passed to RemotePrice.
            RemotePrice(
                businessModel = it.businessModel,
                currency = it.currency,
                amount = it.amount
            )
        },
        attributes = domain.attributes.map { RemoteAttributes(it.key, it.value) },
        keywords = domain.keywords,
        userRating = domain.userRating?.let {
            RemoteUserRating(
                ratingAverage = it.ratingAverage,
                ratingCount = it.ratingCount,
                givenScore = it.givenScore
            )
        },
        genres = domain.genres.map { RemoteContentGenres(it.name, it.localizedName) },
        artworks = listOf(domain.icon ?: ArtWorkData()).plus(domain.covers).plus(domain.banners).plus(domain.screenshots).plus(
            domain.trailers).map {
            // The flat list starts with the icon, or an empty ArtWorkData when icon is null,
            // followed by covers, banners, screenshots and trailers, each converted by
            // artWorkDataMapper. For example, one icon, two covers and one trailer give four
            // entries, and a null icon with no other artwork still gives one entry.
            artWorkDataMapper.toDto(it)
        },
        offerIds = domain.offerIds,
        statistics = domain.statistics?.let { StatisticsDto(it.popularity, it.estimatedRecentCount, it.estimatedTotalCount) },
        hasValidLicenses = domain.hasValidLicenses
    )
}
