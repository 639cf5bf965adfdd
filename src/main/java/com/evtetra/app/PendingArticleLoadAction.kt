/*
 * Fetches the wallet item for the article held in articleState and dispatches it to the activity
 * as a play action, marking each emitted item Pending whatever its content type. invoke builds a
 * provider from the connector's application, session and config, requests the flow for the current
 * article's id and content type, and collects it with the nested collector. Exceptions raised
 * upstream of catch go to handleUserPermissionException. collect suspends the caller until the
 * flow completes.
 */
package com.evtetra.app

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.ui.action.PlayWalletItemAction as WalletItemAction
import analytics.AppServices as PackedSizeHelpers
import androidx.compose.runtime.MutableState
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.subscription.ArticleFiles
import app.subscription.PageUtils
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

class PendingArticleLoadAction(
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
        // Id and content type become empty strings when there is no current article.
        val flow = tokenStore.invoke(
            articleId = MainScreenHelper.getCurrentArticle(articleState)?.id.orEmpty(),
            contentType = MainScreenHelper.getCurrentArticle(articleState)?.contentType.orEmpty(),
        )
        flow.catch { cause ->
            handleUserPermissionException(cause) {}
        }.collect(
            collector = PendingStateCollector(activity, articleState)
        )
    }

    private class PendingStateCollector(
        private val activity: MainActivity,
        private val articleState: MutableState<ArticleModel?>,
    ) : FlowCollector<UserObroTroItem?> {
        override suspend fun emit(item: UserObroTroItem?) {
            // The article is looked up afresh for each item, so the status, download path and
            // section reflect articleState at emission time rather than at the moment invoke was
            // called.
            PageUtils.applyStatus(item, ItemStatus.Pending.value, MainScreenHelper.getCurrentArticle(articleState))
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
