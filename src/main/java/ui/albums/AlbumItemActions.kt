package ui.albums

import app.subscription.ArticleFileHelper
import app.ui.action.PlayArticleAction
import app.ui.action.PlayWalletItemAction
import app.ui.action.ShowMessageAction
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * The owned album's icon tapped: a playable album plays, a downloadable one first asks for the
 * storage permission ([requestPermission]); any other status does nothing.
 */
internal fun ArticleFileHelper.onItemAction(
    item: UserObroTroItem,
    model: ArticleModel,
    onOpen: ((PendingMessage) -> Unit)?,
    requestPermission: () -> Unit,
) {
    when (item.status) {
        ItemStatus.Playable.value -> onOpen?.invoke(PlayArticleAction(model))
        ItemStatus.Downloadable.value -> requestPermission()
    }
}

/**
 * The storage permission answered for [item]'s download: granted, the download starts (its
 * delivery address is fetched); refused, [unavailableMessage] is shown.
 */
internal fun ArticleFileHelper.onPermissionResult(
    granted: Boolean,
    item: UserObroTroItem?,
    unavailableMessage: String,
    onOpen: ((PendingMessage) -> Unit)?,
    model: ArticleModel,
) {
    if (!granted) {
        onOpen?.invoke(ShowMessageAction(unavailableMessage))
    } else if (item != null) {
        onOpen?.invoke(PlayWalletItemAction(item, model.title.orEmpty(), null))
    }
}
