/*
 * Serializable pair of an external provider code and a VoucherRequest; both are nullable but have
 * no defaults, so decoding requires both keys.
 */
package purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.purchase.models.VoucherConsumptionRequest")
data class VoucherConsumptionRequest(
    val externalProviderCode: Int?,
    val voucherRequest: VoucherRequest?,
)
