/*
 * Coroutine body that builds the online playback use case from the service locator's application,
 * client and config. It then observes the Playable status for the given article ids. The article's
 * content type, or null when article is null, goes along with the ids.
 */
package ui.albums

import app.di.ServiceLocator
import app.domain.UseCaseFactory
import app.wallet.local.ItemStatus as ArticleStatus
import kotlinx.coroutines.CoroutineScope
import evtetra.artifact.rendering.ui.model.ArticleModel

@Suppress("ParameterWrapping", "MaxLineLength")
class PlaybackLoadCoroutine(
    private val article: ArticleModel?,
    private val articleIds: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val application = ServiceLocator.connector.application()
        val config = ServiceLocator.connector.config()
        val realOnlinePlaybackUseCase =
            UseCaseFactory.createOnlinePlaybackUseCase(
                application,
                ServiceLocator.connector.client(),
                config
            )
        val flow = realOnlinePlaybackUseCase.observe(
            article?.contentType,
            articleIds,
            ArticleStatus.Playable
        )
        val collector = PlaybackLoadCollector
        // collect suspends this coroutine for as long as the flow emits, and PlaybackLoadCollector
        // drops every value.
        flow.collect(collector)
    }

}
