/*
 * Serializable voucher id and quantity, both nullable yet without defaults, so decoding needs both
 * keys.
 */
package purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.purchase.models.VoucherRequest")
data class VoucherRequest(
    val quantity: Int?,
    val voucherId: String?,
)
