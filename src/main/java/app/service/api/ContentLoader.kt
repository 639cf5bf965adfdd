/*
 * One suspending call that takes a CancelSubscriptionRequest and returns nothing.
 */
package app.service.api

import subscription.remote.models.CancelSubscriptionRequest

interface ContentLoader {
    suspend fun loadContent(
        sort: CancelSubscriptionRequest,
    )
}
