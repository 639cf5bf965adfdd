/*
 * Posts a field map to a URL, returning an MssSubscriptionResponse.
 */
package app.service.api

import subscription.remote.models.MssSubscriptionResponse

interface EventPoster {
    suspend fun postAnalyticsEvent(
        url: String,
        fnps: Map<String, Any>,
    ): MssSubscriptionResponse
}
