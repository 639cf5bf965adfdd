/*
 * Marks a set of item ids as Playable through the auth repository and suspends until the update
 * flow finishes.
 */
package ui.albums

import appcontainer.session
import appcontainer.config
import appcontainer.application
import analytics.AppServices as PackedSizeHelpers
import app.di.ServiceLocator
import app.wallet.local.ItemStatus
import evtetra.artifact.rendering.ui.model.ArticleModel

internal suspend fun loadArticleCoroutine(
    model: ArticleModel?,
    ids: List<String>,
) {
    // The repository is built from the connector's application, config and session. A null model
    // passes a null contentType. IgnoringCollector discards every emission, so the call only waits
    // for completion.
    ServiceLocator.provideAuthRepository(
        context = PackedSizeHelpers.connector.application,
        project = PackedSizeHelpers.connector.config,
        driver = PackedSizeHelpers.connector.session,
    ).updateItemStatus(
        model?.contentType,
        ids,
        ItemStatus.Playable
    ).collect(IgnoringCollector)
}
