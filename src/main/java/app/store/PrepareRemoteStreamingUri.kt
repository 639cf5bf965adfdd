/*
 * Fetches a streaming URL for an article through a bridge built from the component's application,
 * session and config. It reports the result as MediaArticleReady with the content type, or Restart
 * on failure.
 */
package app.store

import app.content.fetchStreamingUrl
import app.content.StreamingUrlDeps
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.MediaArticleStreaming
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class PrepareRemoteStreamingUri(
    private val environment: AppComponent,
    private val articleId: String,
    private val onResult: (NavigationEvent) -> Unit,
    private val contentType: String
) {
    suspend operator fun invoke() {
        val component = ServiceLocator.getAppComponent()
        val deps = StreamingUrlDeps(
            streamingBridge = ServiceLocator.provideScheduler(
                environment.getApplication(),
                environment.getSession(),
                environment.getConfig()
            )
        )
        // Only errors raised while fetching reach catch and become Restart; catch does not cover
        // the cast inside collect.
        flow<Any?> { fetchStreamingUrl(deps, articleId) }
            .catch { onResult(NavigationEvent.Restart) }
            .collect { uri ->
                onResult(NavigationEvent.MediaArticleReady(contentType, uri as MediaArticleStreaming))
            }
    }
}
