/*
 * Suspend read calls for store content: streaming data for an article, a wallet item by id, a
 * whole collection, one article within a collection, and payment options for an article in a
 * collection on a given device.
 */
package app.network.api

import com.evtetra.business.content.models.CollectionArticle
import com.evtetra.business.content.models.MediaArticleStreaming
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.WalletItem

interface StoreApi {

    suspend fun getStreaming(
        articleId: String
    ): MediaArticleStreaming

    suspend fun getWallet(
        id: String
    ): WalletItem

    suspend fun getCollection(
        collectionId: String
    ): CollectionArticle

    suspend fun getCollectionArticle(
        collectionId: String,
        articleId: String
    ): CollectionArticle

    /**
     * isPreview is nullable, so callers may pass null as well as true or false.
     */
    suspend fun getPaymentOptions(
        articleId: String,
        collectionId: String,

        deviceId: String,
        isPreview:Boolean?
    ): PaymentOptions

}
