package normero

import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.DataItem

internal fun consumeWithDeliveryUrl(
    articleTypeName: String?,
    store: NormeRoStore,
    dataItem: DataItem,
    articleId: String,
    contentType: String
) {
    // Falls back to the store's article type when the name is missing or unknown
    val articleType = articleTypeName?.let { ContentType.fromValue(it) } ?: store.articleType
    // Game, online or cloud game, or any other type each map to a different action.
    when (articleType) {
        ContentType.Game -> {
            // A missing URL is sent as an empty string, never null, so receivers must handle it.
            store.events.trySend(
                NormeRoAction.PublishArticleDeliveryUrl(
                    deliveryUrl = dataItem.url ?: ""
                )
            )
        }

        ContentType.OnlineGame, ContentType.CloudGame -> {
            store.events.trySend(
                NormeRoAction.PublishOnlineArticleDeliveryUrl(
                    deliveryUrl = dataItem.url ?: ""
                )
            )
        }

        else -> {
            store.events.trySend(
                NormeRoAction.PublishArticleDownloadUrl(
                    dataItem.url ?: "",
                    articleId,
                    articleType.value,
                    contentType
                )
            )
        }
    }
}
