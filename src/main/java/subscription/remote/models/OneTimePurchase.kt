/*
 * Holds a purchase token, a payment transaction id and a flag that skips PIN verification.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class OneTimePurchase(val purchaseToken: String,
                           val skipPinVerification: Boolean,
                           val paymentTransactionUuid: String) {
    /**
     * Leaves skipPinVerification false when callers give only the token and transaction id.
     */
    constructor(purchaseToken: String, paymentTransactionUuid: String) : this(
        purchaseToken,
        false,
        paymentTransactionUuid
    )
}
