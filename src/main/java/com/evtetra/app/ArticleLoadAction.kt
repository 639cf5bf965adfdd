/*
 * Loads the wallet item for the article currently held in articleState and hands it to the
 * activity as a play action. invoke builds a provider from the connector's application, session
 * and config, asks it for a flow keyed by the article's id and content type, and collects that
 * flow with the nested collector. Each emitted item gets a status chosen from the content type
 * before being dispatched through activity.mainExecutor. Failures raised upstream go to
 * handleUserPermissionException, and collect suspends the caller until the flow completes.
 */
package com.evtetra.app

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.ui.action.PlayWalletItemAction as WalletItemAction
import analytics.AppServices as PackedSizeHelpers
import androidx.compose.runtime.MutableState
import com.evtetra.business.content.models.ContentType
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.subscription.ArticleFiles
import app.subscription.PageUtils
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

class ArticleLoadAction(
    private val articleState: MutableState<ArticleModel?>,
    private val activity: MainActivity,
) {

    suspend operator fun invoke() {
        val sl = ServiceLocator.appComponent
        val app = PackedSizeHelpers.connector.application
        val config = PackedSizeHelpers.connector.config
        val tokenStore = ServiceLocator.provideTokenStore(
            context = app,
            driver = PackedSizeHelpers.connector.session,
            project = config,
        )
        // Both arguments fall back to empty strings when no current article is found. catch only
        // sees exceptions thrown upstream of it, so a failure thrown inside the collector still
        // propagates out of invoke.
        tokenStore.invoke(
            articleId = MainScreenHelper.getCurrentArticle(articleState)?.id.orEmpty(),
            contentType = MainScreenHelper.getCurrentArticle(articleState)?.contentType.orEmpty(),
        ).catch { cause ->
            handleUserPermissionException(cause) {}
        }.collect(
            collector = ArticleStateCollector(activity, articleState)
        )
    }

    private class ArticleStateCollector(
        private val activity: MainActivity,
        private val articleState: MutableState<ArticleModel?>,
    ) : FlowCollector<UserObroTroItem?> {
        override suspend fun emit(item: UserObroTroItem?) {
            // Online and cloud games count as downloadable right away
            val status = when {
                // Example: an article whose contentType equals ContentType.CloudGame.value misses
                // the first branch and takes the second; with no current article both comparisons
                // see null and the status is Downloading.
                MainScreenHelper.getCurrentArticle(articleState)?.contentType == ContentType.OnlineGame.value -> ItemStatus.Downloadable.value
                MainScreenHelper.getCurrentArticle(articleState)?.contentType == ContentType.CloudGame.value -> ItemStatus.Downloadable.value
                else -> ItemStatus.Downloading.value
            }
            // The current article is read again at each emission, so a change to articleState
            // between items is reflected in the status, download path and section used for that
            // item.
            PageUtils.applyStatus(item, status, MainScreenHelper.getCurrentArticle(articleState))
            activity.mainExecutor(
                WalletItemAction(
                    item = item,
                    source = ArticleFiles.buildDownloadPath(
                        model = MainScreenHelper.getCurrentArticle(articleState)
                    ),
                    section = MainScreenHelper.getCurrentArticle(articleState)?.collectionInfo?.articleId,
                )
            )
        }
    }
}
