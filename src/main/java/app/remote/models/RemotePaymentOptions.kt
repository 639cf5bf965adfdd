/*
 * Decodes one JSON payment-options object into a wallet item, purchase, consume, unavailable and
 * upgrade lists, and optional data.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to an empty wallet item, empty lists or null data; the unavailable and
 * upgrade lists can be reassigned after decoding.
 */
@Serializable
data class RemotePaymentOptions(
    @SerialName("wallet") val remoteWalletItem: RemotePaymentWalletItem = RemotePaymentWalletItem(),
    @SerialName("purchase") val remotePurchaseOptions: List<PurchaseOptionDto> = emptyList(),
    @SerialName("consume") val remoteConsumeOptions: List<RemoteConsumeOption> = emptyList(),
    @SerialName("unavailable") var remoteUnavailableOptions: List<UnavailableOptionDto> = emptyList(),
    @SerialName("upgradeTo") var remoteUpgradeToOptions: List<RemoteUpgradeItem> = emptyList(),
    @SerialName("data") val remoteData: RemoteDataItem? = null
)
