@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.connector

import com.evtetra.business.content.models.PurchaseOption
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import subscription.cases.PurchasableSubscriptionCase

/**
 * [options] with what they lack (an amount, attributes) taken from the purchasable subscriptions
 * ([FillIfEmptyLambda]); when every option has both, they come back as they are. A failed request
 * goes to [onError] and leaves the options as they came.
 */
@JvmName("fillIfEmptyOf")
internal suspend fun fillIfEmpty(options: List<PurchaseOption?>, onError: suspend (Throwable) -> Unit): List<PurchaseOption?> =
    suspendCoroutineUninterceptedOrReturn<List<PurchaseOption?>> { completion ->
        fillIfEmpty(options, onError as Function2<Throwable, Continuation<Unit>, Any?>, completion as Continuation<Any?>)
    }

/**
 * [fillIfEmpty] in its compiled form: it returns the options, or COROUTINE_SUSPENDED and resumes
 * [completion] with them later. Resumed, [FillIfEmptyContinuation] calls it again without options
 * and handler: what it goes on with (the filled options, L$0) is in the continuation.
 */
internal fun fillIfEmpty(
    options: List<PurchaseOption?>?,
    onError: Function2<Throwable, Continuation<Unit>, Any?>?,
    completion: Continuation<Any?>
): Any? {
    val continuation = if (completion is FillIfEmptyContinuation && completion.label and Int.MIN_VALUE != 0) {
        completion.label -= Int.MIN_VALUE
        completion
    } else {
        FillIfEmptyContinuation(completion)
    }
    if (continuation.label == 0) {
        if (options!!.isNotEmpty() && options.none { it?.amount == null || it.attributes.isNullOrEmpty() }) return options
        val target = Ref.ObjectRef<List<PurchaseOption?>?>()
        target.element = options
        continuation.`L$0` = target
        continuation.label = 1
        val filled = suspend { runWithDispatcher(Dispatchers.Default, FillIfEmptyLambda(onError!!, target, options)) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
        if (filled === COROUTINE_SUSPENDED) return filled
    } else {
        // Resumed after the block: its failure is thrown here
        (continuation.result as Result<Any?>).getOrThrow()
    }
    return (continuation.`L$0` as Ref.ObjectRef<List<PurchaseOption?>?>).element
}

/** The purchasable subscriptions as one list, as FillIfEmptyLambda reads them ([PurchasableSubscriptionCase.observePurchasableOptions]). */
internal fun PurchasableSubscriptionCase.observeSubscriptions(readCache: Boolean) = observePurchasableOptions(readCache)
