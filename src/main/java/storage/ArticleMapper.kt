/*
 * Converts between the stored StorageArticle row and the domain Article. The content type travels
 * as its enum name and is read back with valueOf, which throws IllegalArgumentException for an
 * unknown name. The state travels as a numeric code. The package identifier is written, as an
 * empty string when unknown, but is not read back.
 */
package storage

import app.data.mapper.Mapper
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.State
import ro.orange.games.R

internal class ArticleMapper : Mapper<StorageArticle, Article> {
    override fun toDto(domain: Article): StorageArticle = StorageArticle(
        id = domain.id,
        type = domain.contentType.name,
        state = domain.state.hex,
        downloadId = domain.articleDownloadId,
        packageIdentifier = domain.contentItemInfo?.appIdentifier?:""
    )

    override fun toDomain(dto: StorageArticle): Article = Article(
        id = dto.id,
        articleDownloadId = dto.downloadId,
        contentType = ContentType.valueOf(dto.type),
        state = when (dto.state) {
            // Each stored code is a single power of two. Any other value, even a sum like 3,
            // throws IllegalStateException.
            1 -> State.Purchasable
            2 -> State.Purchased
            4 -> State.NotAvailable
            8 -> State.Downloadable
            16 -> State.Downloading
            32 -> State.Downloaded
            64 -> State.Playable
            128 -> State.Updatable
            else -> error("${dto.state}State Inconsistency ")
        }
    )

    companion object {
        // @JvmField exposes the array as a static field with no getter.
        @JvmField
        val CARD_VIEW_ATTRS = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop
        )
    }
}
