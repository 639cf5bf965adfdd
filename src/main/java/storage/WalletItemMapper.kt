/*
 * Maps wallet items between stored and domain form by copying the id and delegating the nested
 * article to the article mapper in both directions. Article rules, such as failing on unknown
 * state codes, therefore apply here too.
 */
package storage

import app.data.mapper.Mapper
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.WalletItem

internal class WalletItemMapper(articleMapper: ArticleMapper) : Mapper<StorageWalletItem, WalletItem> {
    private val articleMapper: Mapper<StorageArticle, Article> = articleMapper

    override fun toDto(domain: WalletItem): StorageWalletItem =
        StorageWalletItem(
            id = domain.id,
            article = articleMapper.toDto(domain.article)
        )

    override fun toDomain(dto: StorageWalletItem): WalletItem =
        WalletItem(
            id = dto.id,
            article = articleMapper.toDomain(dto.article)
        )
}
