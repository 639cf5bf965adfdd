/*
 * Holds a wallet item, four option lists and an optional data item as one serializable value.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still decode.
 */
@Serializable
data class PaymentOptions(
    val walletItem: PaymentWalletItem = PaymentWalletItem(),
    val purchaseOptions: List<PurchaseOption> = emptyList(),
    val consumeOptions: List<ConsumeOption> = emptyList(),
    val unavailableOptions: List<UnavailableOption> = emptyList(),
    val upgradeTo: List<UpgradeOption> = emptyList(),
    val dataItem: DataItem? = null
)
