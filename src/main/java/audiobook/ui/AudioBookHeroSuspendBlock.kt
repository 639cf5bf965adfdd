/*
 * Builds the auth repository from the connector's application, session and config. It then
 * requests the given collection ids with Playable status for the article's content type. Finally
 * it collects the returned flow, suspending until the flow completes.
 */
package audiobook.ui

import app.di.ServiceLocator
import app.wallet.local.ItemStatus
import analytics.AppServices as AppContainer
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class AudioBookHeroSuspendBlock(
    val articleModel: ArticleModel?,
    val collectionIds: List<String>
) {
    suspend fun run() {
        val collectionParent = AppContainer.connector.getApplication()
        val sidebarVisible = AppContainer.connector.getConfig()
        val authRepo = ServiceLocator.provideAuthRepository(collectionParent, AppContainer.connector.getSession(), sidebarVisible)
        val dynamicLabels = articleModel?.contentType
        val items = authRepo.invoke(dynamicLabels, collectionIds, ItemStatus.Playable)
        items.collect(AudioBookEmitCollector)
    }

    /**
     * Emitted values are ignored; collecting only drives the flow to completion.
     */
    private object AudioBookEmitCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
        }
    }
}
