/*
 * Carries a wallet item id decoded from JSON, or null when the key is absent.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentWalletItem(
    val walletItemId: Long? = null
)
