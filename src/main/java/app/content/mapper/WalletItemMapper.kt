/*
 * Maps wallet items both ways by copying the id and handing the nested article to the injected
 * article mapper, so all article conversion rules live in that mapper.
 */
package app.content.mapper

import app.data.mapper.Mapper as DataMapper
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.WalletItem
import app.remote.models.RemoteWalletItem
import app.remote.models.ArticleDto

class WalletItemMapper(
  private val articleMapper: DataMapper<ArticleDto, Article>
) : DataMapper<RemoteWalletItem, WalletItem> {
  override fun toDto(domain: WalletItem): RemoteWalletItem {
    return RemoteWalletItem(id = domain.id, article = articleMapper.toDto(domain.article))
  }

  override fun toDomain(dto: RemoteWalletItem): WalletItem {
    return WalletItem(
      id = dto.id,
      article = articleMapper.toDomain(dto.article)
    )
  }
}
