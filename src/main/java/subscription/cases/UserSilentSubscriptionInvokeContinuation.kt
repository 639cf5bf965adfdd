package subscription.cases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import subscription.remote.models.BoughtSubscription

/**
 * The body of a silent subscription flow: subscribes the user identified by [msisdn] to
 * [subscriptionId], moving from [optinalSubscriptionId] when given, and emits the bought
 * subscription.
 */
class UserSilentSubscriptionInvokeContinuation(
    private val subscription: UserSilentSubscriptionCase,
    private val subscriptionId: Long,
    private val optinalSubscriptionId: Long?,
    private val msisdn: String?,
) : suspend (FlowCollector<BoughtSubscription>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BoughtSubscription>) {
        collector.emitAll(subscription(subscriptionId, optinalSubscriptionId, msisdn))
    }
}
