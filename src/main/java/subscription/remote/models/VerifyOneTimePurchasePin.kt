/*
 * Serializable model holding a numeric status and a message text.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOneTimePurchasePin(val status: Int, val message: String)
