/*
 * Serializes one voucher code as a field named voucherCode.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucherCodeRequest(
    val voucherCode: String
)
