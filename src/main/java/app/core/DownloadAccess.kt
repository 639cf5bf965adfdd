package app.core

import app.subscription.ArticleFileHelper
import app.subscription.PageUtils
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The download path of [article] under the name the album screen asks for it by: the path a
 * download of it is saved under (ArticleFileHelper.buildDownloadPath), "" with no article.
 */
fun contentTypeOf(article: ArticleModel?): String = ArticleFileHelper.buildDownloadPath(article)

/** Stores [status] on the wallet item [item] (PageUtils.updateItemStatus). */
fun updateStatus(item: UserObroTroItem?, status: String, article: ArticleModel?) =
    PageUtils.updateItemStatus(item, status, article)
