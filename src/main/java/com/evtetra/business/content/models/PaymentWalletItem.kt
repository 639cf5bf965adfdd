/*
 * Serializable holder for an optional wallet item id, null when absent.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentWalletItem(
    val walletItemId: Long? = null
)
