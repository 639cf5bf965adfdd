package audiobook.ui

import app.ui.action.DownloadArticleAction
import app.wallet.local.UserObroTroItem

/**
 * The download request the audiobook hero's button sends: the chapter's wallet item
 * ([articleId]), the path its file goes to ([collectionsItems]) and the audiobook's id ([id]).
 */
internal fun ActionPayload(articleId: UserObroTroItem?, collectionsItems: String?, id: String?): DownloadArticleAction =
    DownloadArticleAction(articleId, collectionsItems, id)
