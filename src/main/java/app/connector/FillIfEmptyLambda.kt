/*
 * Fills in missing details of purchase options from a subscription feed. Invoking it with a scope
 * and an AppComponent reads the component's config and application, gets a feed store from
 * ServiceLocator and collects its subscription flow. Upstream errors go to ErrorHandler, which
 * passes each throwable to onError. Each emitted subscription list goes to PurchaseOptionMerger,
 * which writes a merged copy of options into target.element. Both invoke methods build a fresh
 * instance, set its parameter field and only then run invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.connector

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.PurchaseOption
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import subscription.remote.models.PurchasableSubscription

/**
 * Collects the subscriptions of the connector's feed store, passes errors to [onError]
 * and merges the subscriptions into [options].
 */
internal class FillIfEmptyLambda(
    private val onError: Function2<Throwable, Continuation<kotlin.Unit>, kotlin.Any?>,
    private val target: Ref.ObjectRef<List<PurchaseOption?>?>,
    private val options: List<PurchaseOption?>,

) : suspend (CoroutineScope, AppComponent) -> kotlin.Unit {

    var label: Int = 0
    var p2: AppComponent? = null
    suspend fun invokeSuspend(`$result`: kotlin.Any?): kotlin.Any? {
        // invoke sets p2 before this runs. Calling invokeSuspend directly without it makes
        // connector!! throw NullPointerException.
        val connector = p2
        val appComponent = ServiceLocator.appComponent
        val config = connector!!.config
        val configuration = config
        val appContext = connector!!.application
        // If provideFeedStore returns null, the next line throws NullPointerException.
        val feedStore = ServiceLocator.provideFeedStore(appContext, configuration)
        val feedFlow = feedStore!!.observeSubscriptions(true)
        val errorHandler = ErrorHandler(onError)
        val catchCb = errorHandler
        // catch only handles exceptions thrown upstream by the feed flow. When the handler returns
        // normally, the flow completes instead of failing collect.
        val openCatalogFlow = feedFlow.catch(catchCb as suspend FlowCollector<kotlin.Any?>.(Throwable) -> kotlin.Unit)
        val purchaseOptionMerger = PurchaseOptionMerger<kotlin.Any?>(target, options)
        val c = purchaseOptionMerger
        // collect suspends until the feed completes. Every emission overwrites target.element, so
        // the last list received is the one that remains.
        openCatalogFlow.collect(c as FlowCollector<kotlin.Any?>)
        return Unit
    }

    override suspend fun invoke(
        p1: CoroutineScope,
        p2: AppComponent,
    ) {
        val fillIfEmptyLambda = FillIfEmptyLambda(onError, target, options)
        fillIfEmptyLambda.p2 = p2
        fillIfEmptyLambda.invokeSuspend(Unit)
    }

    internal class ErrorHandler(
        private val onError: Function2<Throwable, Continuation<kotlin.Unit>, kotlin.Any?>,
    ) : suspend (FlowCollector<kotlin.Any?>, Throwable) -> kotlin.Unit {

        private var label: kotlin.Int = 0
        var p1: Throwable? = null
        suspend fun invokeSuspend(result: Any?): Any? {
            val error = p1
            // invoke sets p1 before this runs. The throwable reaches onError unchanged.
            val e = error!!
            // onError is a suspend function in its compiled form: it gets this call's continuation
            suspendCoroutineUninterceptedOrReturn { continuation -> onError.invoke(e, continuation) }
            return Unit
        }

        override suspend fun invoke(
            p1: FlowCollector<kotlin.Any?>,
            p2: Throwable,
        ) {
            val `lastErrorHandler` = ErrorHandler(onError)
            `lastErrorHandler`.p1 = p2
            `lastErrorHandler`.invokeSuspend(kotlin.Unit)
        }

    }

    /**
     * For each of [options], takes a missing amount or missing attributes from the
     * subscription with the same identifier and stores the resulting options in [target].
     */
    class PurchaseOptionMerger<T>(
        private val target: Ref.ObjectRef<List<PurchaseOption?>?>,
        private val options: List<PurchaseOption?>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // This cast does not check element types. An element that is not a subscription fails
            // later, inside find.
            val catalogItems = value as List<PurchasableSubscription?>
            target.element = options.map { option ->
                val matchingItem = catalogItems.find {
                    // Matches on the string form of subscriptionId, so id 42 matches
                    // purchaseIdentifier "42". The first match wins, and a null subscription or
                    // null option throws NullPointerException.
                    it!!.subscriptionId.toString() == option!!.purchaseIdentifier
                }
                // Example: an option with a null amount and a matching subscription whose price
                // amount is 9.99 gets 9.99. An amount the option already has is always kept. With
                // no match, or with no price, a null amount stays null.
                val mergedAmount = if (matchingItem != null && option!!.amount == null) {
                    matchingItem!!.subscriptionTypePrice?.amount
                } else {
                    option!!.amount
                }
                // Attributes are taken from the subscription only when the option has none. Each
                // one becomes an Attributes with the same key and value, and a null entry throws.
                val mergedAttributes = if (matchingItem != null && option!!.attributes == null) {
                    matchingItem!!.attributes?.map { attr ->
                        Attributes(key = attr!!.key, value = attr!!.value)
                    }
                } else {
                    option!!.attributes
                }
                option!!.copy(
                    amount = mergedAmount,
                    attributes = mergedAttributes
                )
            }
        }

    }

}
