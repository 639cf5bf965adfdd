/*
 * Prepares a one-time purchase for an article. On the IO dispatcher it fetches voucher-consumption
 * data and reads the required one-time payment from it. It then fetches purchase options priced
 * with that amount in the store's scope, waits for them, and posts an event that opens the
 * purchase dialog.
 */
package normero

import app.connector.asyncInScope
import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType

class PrepareOneTimePurchase(
    private val store: NormeRoStore,
    private val articleId:String,
    private val slug:String,
    private val contentType: ContentType,
) : StoreEffect() {

    override suspend fun invoke(scope: CoroutineScope, component: AppComponent) {

        runWithDispatcher(
            Dispatchers.IO,
            VoucherConsumptionIdFetch(store, articleId){
                // If the response has no data, details or required payment, the chain stops here
                // and no options fetch or dialog follows.
                it.data?.details?.requiredOneTimePayment?.let { requiredOneTimePayment ->
                    asyncInScope(
                        store.scope,
                        PurchaseOptionsFetch(
                            price = requiredOneTimePayment.toInt(),
                            state = store,
                            slug = slug
                        )
                    ).await()?.let {
                        store.events.post(NormeRoAction.OpenPurchaseDialog(it, articleId, contentType))
                    }
                }

            },
        )
    }
}
