package ui.albums

import androidx.compose.runtime.mutableStateOf
import app.details.DownloadActionHandler
import app.subscription.ArticleFileHelper
import app.ui.action.PlayArticleAction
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
 * The storage permission answered for [item]'s download ([DownloadActionHandler]): granted, a
 * downloadable item is marked pending and downloaded, a playable one plays; refused,
 * [unavailableMessage] is shown.
 */
internal fun ArticleFileHelper.onPermissionResult(
    granted: Boolean,
    item: UserObroTroItem?,
    unavailableMessage: String,
    onOpen: ((PendingMessage) -> Unit)?,
    model: ArticleModel,
) {
    if (item != null) {
        DownloadActionHandler(onOpen, unavailableMessage, model, mutableStateOf(item.status), mutableStateOf(item))(granted)
    }
}
