/*
 * Chooses which delivery action to publish for a consumed item by its content type and sends it on
 * the store's events channel; the continuation calls this with its stored values, using its
 * publication type as the type name.
 */
package normero

import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.DataItem

internal fun consumeWithDeliveryUrl(
    articleTypeName: String?,
    store: NormeRoStore,
    dataItem: DataItem,
    articleId: String,
    articleTitle: String
) {
    // Falls back to the store's article type when the name is missing or unknown
    val articleType = articleTypeName?.let { ContentType.fromValue(it) } ?: store.articleType
    when (articleType) {
        ContentType.Game -> {
            // trySend does not suspend and its result is ignored, so an action the channel refuses
            // is not retried.
            store.events.trySend(
                NormeRoAction.PublishArticleDeliveryUrl(
                    deliveryUrl = dataItem.url ?: ""
                )
            )
        }

        // Online and cloud games share the online delivery action.
        ContentType.OnlineGame, ContentType.CloudGame -> {
            store.events.trySend(
                NormeRoAction.PublishOnlineArticleDeliveryUrl(
                    deliveryUrl = dataItem.url ?: ""
                )
            )
        }

        else -> {
            // Every other type gets the download action, the only one that also carries the
            // article id, the title and the type's value string.
            store.events.trySend(
                NormeRoAction.PublishArticleDownloadUrl(
                    dataItem.url ?: "",
                    articleId,
                    articleTitle,
                    articleType.value
                )
            )
        }
    }
}

/**
 * The store's step that publishes the delivery URL of a consumed item, through
 * [consumeWithDeliveryUrl].
 */
internal class ConsumeWithDeliveryUrlContinuation(
    private val store: NormeRoStore,
    private val dataItem: DataItem,
    private val articleId: String,
    private val publicationType: String?,
    private val articleTitle: String,
) : StoreEffect() {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope, component: appcontainer.AppComponent) =
        consumeWithDeliveryUrl(publicationType, store, dataItem, articleId, articleTitle)
}
