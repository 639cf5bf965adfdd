/*
 * Serializable result with optional data and status; both default to null, so either key may be
 * missing when decoded.
 */
package purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.purchase.models.VoucherConsumptionResponse")
data class VoucherConsumptionResponse(
    val data: Data? = null,
    val status: Int? = null,
)
