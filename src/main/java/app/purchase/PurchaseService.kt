/*
 * A suspending fetch returns the DeviceSettings that executePurchase accepts.
 */
package app.purchase

import co.DeviceSettings

interface PurchaseService {
    suspend fun executePurchase(
        options: DeviceSettings,
    )

    suspend fun fetchPaymentMethods(): DeviceSettings
}
