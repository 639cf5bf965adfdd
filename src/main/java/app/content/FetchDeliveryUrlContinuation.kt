package app.content

import app.remote.models.ContentDeliveryUrl
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body of the delivery-URL flow of one article: emits what the content service answers for the
 * article on this device. [articleName] goes out as the request's collection id.
 */
class FetchDeliveryUrlContinuation(
    private val components: ContentComponents,
    private val articleId: String,
    private val articleName: String,
    private val deviceId: Long,
    private val articleType: ContentType?,
) : suspend (FlowCollector<ContentDeliveryUrl>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ContentDeliveryUrl>) {
        collector.emitAll(components.fetchDeliveryUrl(articleId, articleName, deviceId, articleType))
    }
}
