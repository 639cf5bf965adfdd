/*
 * Holds a voucher's id and uri as read from serialized data.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucher(
    @SerialName("id")
    val id: String,
    val uri: String
)
