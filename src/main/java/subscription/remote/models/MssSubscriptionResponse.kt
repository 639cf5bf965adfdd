/*
 * Pairs an optional response with an optional next flow step, both defaulting to null.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MssSubscriptionResponse(
    val response: MssResponse? = null,
    val nextApiFlowStep: MssNextApiFlow? = null,
)
