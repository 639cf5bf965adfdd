package subscription.cases

import com.evtetra.business.content.models.CurrentUserSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The same flow as [observe]; the flag is passed on unchanged. */
fun CurrentSubscriptionCase.fetch(forceRefresh: Boolean): Flow<List<CurrentUserSubscription>> =
    observe(forceRefresh)

/**
 * [CurrentSubscriptionCase.writeCurrentSubscription] with its value read as the current user's
 * subscription list; the flag is passed on unchanged, and a missing list reads as empty.
 */
fun CurrentSubscriptionCase.observe(refresh: Boolean): Flow<List<CurrentUserSubscription>> =
    writeCurrentSubscription(refresh).map { value ->
        (value as? List<*>).orEmpty().filterIsInstance<CurrentUserSubscription>()
    }
