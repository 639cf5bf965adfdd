/*
 * Draws a rounded call-to-action box. When no item is passed it starts a purchase; when an item is
 * passed it asks for storage permissions and then a download. A click sets a remembered flag, the
 * next composition shows PermissionsHandler, and the flag is reset in that same composition. On
 * grant, the item is marked Pending and a download payload goes out through onAction; on denial, a
 * message goes out instead. The content is a faded download icon when an item is given, and
 * otherwise a caption read from headerSection.
 */
package audiobook.ui

import messages.PendingMessage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.subscription.PageUtils
import app.subscription.ArticleFileHelper
import app.subscription.PermissionsHandler
import app.ui.action.ShowMessageAction
import app.pages.UiDefaults.colorPaletteProvider
import app.pages.UiDefaults.freshStateProvider
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R
import app.ui.action.PurchaseArticleAction as ArticleClick
import app.ui.composables.TabContainer

@Composable
fun DownloadButton(
    headerSection: JsonElement?,
    articleId: UserObroTroItem?,
    articleModel: ArticleModel,
    modifier: Modifier = Modifier.height(36.dp),
    text: String,
    paddingValues: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp),
    onAction: ((PendingMessage) -> Unit)?,
    onClick: () -> Unit
) {
    // This is true only between a click and the composition that hands the request to
    // PermissionsHandler.
    var permissionRequested by remember { mutableStateOf(false) }

    // It is read here because stringResource is composable and cannot be called inside the grant
    // callback.
    val permissionMessage = stringResource(R.string.permissionUnavailable)

    if (permissionRequested) {
        // This is composed only while the flag is true, so launchRequest always receives true
        // here.
        PermissionsHandler(
            launchRequest = permissionRequested,
            permissions = ArticleFileHelper.getStoragePermissions(),
            onPermissionGranted = { isGranted ->
                if (!isGranted) {
                    onAction?.invoke(
                        ShowMessageAction(
                            message = permissionMessage,
                        )
                    )
                } else {
                    // The status is set to Pending before the payload is dispatched.
                    PageUtils.updateItemStatus(
                        articleId = articleId,
                        itemStatus = ItemStatus.Pending.value,
                        article = articleModel
                    )
                    // id is collectionInfo's articleId, or null when collectionInfo is null.
                    onAction?.invoke(
                        ActionPayload(
                            articleId = articleId,
                            collectionsItems = ArticleFileHelper.buildDownloadPath(articleModel),
                            id = articleModel.collectionInfo?.let { it.articleId }
                        )
                    )
                }
            }
        )
        // Resetting during composition schedules a recomposition that drops PermissionsHandler, so
        // a later click can request again.
        permissionRequested = false
    }

    // A single palette supplies the background, the icon tint and the caption color.
    val ctaPalettePressed = colorPaletteProvider.current
    // The background covers the full box. Because clickable comes after the 6 dp horizontal
    // padding, the click target is only the inset area.
    val modifier1 = modifier
        .background(
            ctaPalettePressed.ctaBackground,
            RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        )
        .height(36.dp)
        .padding(start = 6.dp, end = 6.dp)
        .clickable(
            onClick = {
                if (articleId == null) {
                    // A null item means nothing is owned yet, so the purchase action carries the
                    // article itself.
                    onAction?.invoke(ArticleClick(articleModel))
                } else {
                    permissionRequested = true
                }
            }
        )

    Box(
        modifier = modifier1,
        contentAlignment = Alignment.Center
    ) {
        TabContainer(tab = text,
            content = { newText: String ->
                if (articleId != null) {
                    // The tint is the content color at 20% alpha.
                    Icon(
                        painter = painterResource(R.drawable.ic_download),
                        contentDescription = "DownloadButton",
                        modifier = Modifier.size(24.dp),
                        tint = ctaPalettePressed.ctaContent.copy(alpha = 0.2f)
                    )
                } else {
                    // The caption appears only when headerSection is non-null. Gson's asJsonObject
                    // throws if the element is not a JSON object.
                    headerSection?.let { element ->
                        val composableScopeFactory: JsonObject = element.asJsonObject
                        val textFeatures = PageUtils.extractId(composableScopeFactory)
                        val textStyle = freshStateProvider.current
                        val baseStyle = textStyle.caption

                        Text(
                            text = textFeatures,
                            textAlign = TextAlign.Center,
                            style = baseStyle.copy(color = ctaPalettePressed.ctaContent)
                        )
                    }
                }
            }
        )
    }

}
