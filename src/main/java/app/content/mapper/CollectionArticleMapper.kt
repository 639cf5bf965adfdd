package app.content.mapper

import app.data.mapper.Mapper
import app.remote.models.CollectionArticleDto
import app.remote.models.RemoteAttributes
import app.remote.models.RemoteContentGenres
import app.remote.models.RemotePrice
import app.remote.models.RemoteUserRating
import app.remote.models.RemoteStatistics as StatisticsDto
import com.evtetra.business.content.models.CollectionArticle
import com.evtetra.business.content.models.ContentAttribute
import com.evtetra.business.content.models.Genre
import com.evtetra.business.content.models.Statistics
import com.evtetra.business.content.models.SubscriptionPrice
import com.evtetra.business.content.models.UserRating
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long

class CollectionArticleMapper(
    private val articleMapper: ArticleMapper,
    private val contentTypeMapper: ContentTypeMapper
) : Mapper<CollectionArticleDto, CollectionArticle> {
    /**
     * The id follows the same rule as in ArticleMapper: a primitive, numeric or quoted, yields its
     * text, so 7 becomes "7". contentType is optional here, and a null value is passed through
     * without calling the type mapper. A null collectionEntries list stays null; otherwise each
     * entry becomes an Article. offerIds are passed through as given.
     */
    override fun toDomain(dto: CollectionArticleDto): CollectionArticle = CollectionArticle(
        id = (dto.id as? JsonPrimitive)?.content ?: (dto.id as? JsonPrimitive)?.long.toString(),
        contentType = dto.contentType?.let { contentTypeMapper.toDomain(it) },
        numFound = dto.numFound,
        title = dto.title,
        subTitle = dto.subTitle,
        contentRating = dto.contentRating,
        userRating = dto.userRating?.let {
            // A null rating or a null statistics block stays null rather than producing an empty
            // object.
            UserRating(
                ratingAverage = it.ratingAverage,
                ratingCount = it.ratingCount,
                givenScore = it.givenScore
            )
        },
        collectionEntries = dto.collectionEntries?.map(articleMapper::toDomain),
        licensorName = dto.licensorName,
        developerName = dto.developerName,
        description = dto.description,
        hasValidLicenses = dto.hasValidLicenses,
        artistId = dto.artistId,
        artistName = dto.artistName,
        audioDuration = dto.audioDuration,
        offerIds = dto.offerIds,
        keywords = dto.keywords,
        releaseDate = dto.releaseDate,
        genres = dto.genres.map { Genre(it.name, it.localizedName) },
        attributes = dto.attributes.map { ContentAttribute(it.key, it.value) },
        subscriptionPrices = dto.subscriptionPrices.map { SubscriptionPrice(it.amount, it.currency, it.businessModel) },
        imageUrl = dto.imageUrl,
        statistics = dto.statistics?.let { Statistics(it.popularity, it.estimatedRecentCount, it.estimatedTotalCount) },
    )

    // numFound is left at its default
    override fun toDto(domain: CollectionArticle): CollectionArticleDto = CollectionArticleDto(
        id = JsonPrimitive(domain.id),
        contentType = domain.contentType?.let { contentTypeMapper.toDto(it) },
        title = domain.title,
        subTitle = domain.subTitle,
        contentRating = domain.contentRating,
        userRating = domain.userRating?.let {
            // Rating fields are copied one to one, and a null domain rating yields a null remote
            // rating.
            RemoteUserRating(
                ratingAverage = it.ratingAverage,
                ratingCount = it.ratingCount,
                givenScore = it.givenScore
            )
        },
        collectionEntries = emptyList(),
        licensorName = domain.licensorName,
        developerName = domain.developerName,
        description = domain.description,
        hasValidLicenses = domain.hasValidLicenses,
        artistId = domain.artistId,
        artistName = domain.artistName,
        audioDuration = domain.audioDuration,
        offerIds = domain.offerIds,
        keywords = domain.keywords,
        releaseDate = domain.releaseDate,
        genres = domain.genres.map { RemoteContentGenres(it.name, it.localizedName) },
        imageUrl = domain.imageUrl,
        attributes = domain.attributes.map { attr -> RemoteAttributes(attr.key, attr.value) },
        subscriptionPrices = domain.subscriptionPrices.map { RemotePrice(it.amount, it.currency, it.businessModel) },
        statistics = domain.statistics?.let { StatisticsDto(it.popularity, it.estimatedRecentCount, it.estimatedTotalCount) }
    )
}
