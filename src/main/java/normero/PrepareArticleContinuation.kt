/*
 * Decides what happens when the user opens a paid article, as a StoreEffect run with a scope and a
 * component. Guests are sent to login. Otherwise the article type is recorded and vouchers are
 * consumed directly. Other types are resolved from given or fetched payment options into a
 * consume, a purchase options list or an upgrade offer, and each path returns after its single
 * step.
 */
package normero

import app.state.AuthState
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

// NormeRoStore.prepareArticle - suspend block
internal class PrepareArticleContinuation(
    private val store: NormeRoStore,
    private val contentType: ContentType,
    private val articleId: String,
    private val articleName: String,
    private val promoId: String?,
    private val options: PaymentOptions?
) : StoreEffect() {
    /** The store's call: the title names the article, and the redirection value is its promo id. */
    constructor(
        articleStore: NormeRoStore,
        contentType: ContentType,
        articleId: String,
        articleTitle: String,
        paymentOptions: PaymentOptions,
        redirectionUrl: String?
    ) : this(articleStore, contentType, articleId, articleTitle, redirectionUrl, paymentOptions)

    override suspend fun invoke(scope: CoroutineScope, component: AppComponent) {
        println(store.events.subscriptionCount.value.toString())
        // Only a logged-in USER goes on; any other auth state opens login and stops.
        if (store.sessionStore.state.value.authState != AuthState.USER) {
            store.events.tryEmit(NormeRoAction.NavigateToLogin(null))
            return
        }
        
        // This is recorded before branching so that every later path sees the current type.
        store.articleType = contentType
        
        if (contentType == ContentType.Voucher) {
            withContext(Dispatchers.Default) {
                store.consumeVoucher(contentType, articleId, promoId ?: "")
            }
            return
        }
        
        // Options given by the caller skip the fetch; otherwise they are fetched in the store's
        // own scope and awaited here. A null result ends the effect with no event.
        val getOptions = options ?: store.scope.async {
            store.fetchArticleOptions(articleId, contentType)
        }.await()
        
        if (getOptions == null) {
            return
        }
        
        // A default data item takes priority over all of the option lists.
        val dataItem = getOptions.defaultDataItem
        if (dataItem != null) {
            store.handleSubscriptionConsume(contentType, articleId, articleName, dataItem)
            return
        }
        
        // Without upgrade options, an empty consume list means the purchase options are sent;
        // otherwise the consume options are used.
        if (getOptions.upgradeToPaymentOptions.isEmpty()) {
            if (getOptions.consumePaymentOptions.isEmpty()) {
                store.sendPurchaseOptions(contentType, getOptions, articleId)
            } else {
                store.handleSubscriptionConsume(contentType, getOptions, articleId, articleName)
            }
            return
        }
        
        // Upgrade offers are fetched on Default; UpgradeOptionsFilter receives them on success,
        // and SubscriptionResetAction emits Empty on failure.
        val onSuccess = UpgradeOptionsFilter(store, getOptions.upgradeToPaymentOptions, articleId)
        val onError = SubscriptionResetAction(store)
        withContext(Dispatchers.Default) {
            store.fetchUpgradeOffers(onSuccess, onError)
        }
    }
}
