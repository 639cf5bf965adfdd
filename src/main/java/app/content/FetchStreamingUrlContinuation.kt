/*
 * Asks the streaming repository for an article's URL and emits it once.
 */
package app.content

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.fetchStreamingUrl(
    deps: StreamingUrlDeps,
    articleId: String
) {
    val url = deps.streamingRepository.getStreaming(articleId)
    emit(url)
}
