/*
 * Declares one suspending call that sends a parameter map to a URL and returns a subscription
 * response.
 */
package network.api

import subscription.remote.models.MssSubscriptionResponse

interface ApiService {
    suspend fun request(url: String, params: Map<String, Any?>): MssSubscriptionResponse
}
