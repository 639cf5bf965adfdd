package app.bridge

import app.content.mapper.ArticleMapper
import app.content.mapper.CollectionArticleMapper
import app.content.mapper.PaymentOptionsMapper
import app.content.mapper.WalletItemMapper
import app.data.mapper.Mapper
import app.network.ContentDetailsService
import app.network.api.StoreApi
import app.payment.api.AccountApi
import app.remote.models.CollectionArticleDto
import app.remote.models.MediaArticleStreamingRequest
import app.remote.models.RemotePaymentOptions
import app.remote.models.RemoteWalletItem
import storage.WalletItemMapper as WalletItemStorageMapper
import app.streaming.mapper.StreamingMapper
import app.wallet.storage.WalletStorageFactory
import com.evtetra.business.content.models.CollectionArticle
import com.evtetra.business.content.models.MediaArticleStreaming
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.WalletItem

class StreamingBridge internal constructor(
    delegate: ContentDetailsService,
    walletStorageFactory: WalletStorageFactory,
    storageWalletItemMapper: WalletItemStorageMapper,
    articleMapper: ArticleMapper,
    collectionMapper: CollectionArticleMapper,
    paymentOptionsMapper: PaymentOptionsMapper,
    walletItemMapper: WalletItemMapper,
    private val streamingMapper: StreamingMapper,
) : StoreApi {
    /**
     * The delegate and mappers are held under their general interface types. Each assignment
     * compiles only because the concrete class implements that interface.
     */
    private val delegate: AccountApi = delegate
    private val collectionMapper: Mapper<CollectionArticleDto, CollectionArticle> = collectionMapper
    private val paymentOptionsMapper: Mapper<RemotePaymentOptions, PaymentOptions> = paymentOptionsMapper
    private val walletItemMapper: Mapper<RemoteWalletItem, WalletItem> = walletItemMapper

    override suspend fun getWallet(customerId: String): WalletItem {
        // The account fetched for the customer is converted into a WalletItem by walletItemMapper.
        return walletItemMapper.toDomain(delegate.getAccount(customerId))
    }

    override suspend fun getCollection(collectionId: String): CollectionArticle {
        // Only the response's data part is mapped, and the same collectionMapper serves both
        // getCollection and getCollectionArticle.
        return collectionMapper.toDomain(delegate.getSettings(collectionId).data)
    }

    override suspend fun getStreaming(contentId: String): MediaArticleStreaming {
        // The content id is wrapped in a request object. url and isPreview are then copied
        // straight from the response without a mapper.
        val response = delegate.submitForm(
                MediaArticleStreamingRequest(contentId)
        )
        return MediaArticleStreaming(
                url = response.url,
                isPreview = response.isPreview,
        )

    }

    override suspend fun getCollectionArticle(
        collectionId: String,
        customerId: String,
    ): CollectionArticle {
        return collectionMapper.toDomain(delegate.getBalance(collectionId, customerId).data)
    }

    override suspend fun getPaymentOptions(
        articleId: String,
        customerId: String,
        countryCode: String,
        isPreview: Boolean?,
    ): PaymentOptions {
        // countryCode is passed as the delegate's level argument, and a null isPreview is passed
        // through unchanged.
        return paymentOptionsMapper.toDomain(
                delegate.updateAccount(
                        articleId = articleId,
                        customerId = customerId,
                        level = countryCode,
                        isPreview = isPreview
                )
        )
    }
}
