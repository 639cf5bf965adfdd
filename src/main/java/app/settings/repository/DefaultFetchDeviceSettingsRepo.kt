/*
 * Syncs device settings from a remote status source into a local store, then returns what the
 * store holds. When the status carries no settings, the stored settings are sent with
 * loadStatusFor, and any settings in that reply are stored.
 */
package app.settings.repository

import app.purchase.PurchaseService
import app.settings.api.SettingsFlagSource
import co.DeviceSettings
import userdata.model.DeviceQuery
import app.network.UserDataService as DefaultStatusRemoteSource
import data.status.StatusRemoteSource

class DefaultFetchDeviceSettingsRepo(
    deviceApi: DefaultStatusRemoteSource,
    private val settingsStore: PurchaseService
) : SettingsFlagSource {

    private val deviceApi: StatusRemoteSource = deviceApi

    /**
     * Unless [skipImmediateSync] is set, syncs the remote settings into the store first;
     * the stored settings are returned.
     */
    override suspend fun fetchDeviceSettings(skipImmediateSync: Boolean): DeviceSettings {
        if (!skipImmediateSync) {
            var response = deviceApi.loadStatus()
            val settings = response.settings
            if (settings != null) {
                settingsStore.executePurchase(settings)
            } else {
                // The stored settings go to the remote source as the query's fourth argument.
                val current = settingsStore.fetchPaymentMethods()
                response = deviceApi.loadStatusFor(DeviceQuery(null, null, null, current))
            }
            response.settings?.let { settingsStore.executePurchase(it) }
        }
        // The store is read last, so remote results reach the caller only through it, even when
        // neither reply carried settings.
        return settingsStore.fetchPaymentMethods()
    }
}
