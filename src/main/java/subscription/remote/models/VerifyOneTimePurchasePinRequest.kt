/*
 * Request body for verifying a one-time purchase PIN; with no defaults, all four values are
 * required.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOneTimePurchasePinRequest(
    val articleId: String,
    val paymentTransactionUuid: String,
    val pin: String,
    val purchaseToken: String
)
