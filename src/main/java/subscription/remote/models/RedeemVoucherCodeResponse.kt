/*
 * Wraps a RedeemVoucher in a required field named data; decoding fails without it.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucherCodeResponse(
    val data: RedeemVoucher
)
