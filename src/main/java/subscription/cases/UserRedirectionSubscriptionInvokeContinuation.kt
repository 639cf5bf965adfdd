package subscription.cases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import subscription.remote.models.RedirectionItem
import subscription.remote.models.RedirectionSubscription

/**
 * The body of a subscription flow that may need the user elsewhere: subscribes the user identified
 * by [msisdn] to [subscriptionId] with the chosen partner options and upgrades, and emits how the
 * backend wants the purchase finished (a page to open or a click to confirm). An empty answer
 * emits nothing.
 */
class UserRedirectionSubscriptionInvokeContinuation(
    private val subscription: UserRedirectionSubscriptionCase,
    private val redirectUrl: String,
    private val subscriptionId: Long,
    private val optinalSubscriptionId: Long?,
    private val msisdn: String?,
    private val selectedOptions: List<String>?,
    private val options: List<RedirectionItem>,
) : suspend (FlowCollector<RedirectionSubscription>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RedirectionSubscription>) {
        collector.emitAll(
            subscription(redirectUrl, subscriptionId, optinalSubscriptionId, msisdn, selectedOptions, options)
                .filterNotNull()
        )
    }
}
