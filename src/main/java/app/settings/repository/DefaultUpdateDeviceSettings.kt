package app.settings.repository

import app.purchase.PurchaseService
import app.settings.api.SettingsApi
import co.DeviceSettings
import userdata.model.DeviceQuery
import app.network.UserDataService as DefaultStatusRemoteSource
import data.status.StatusRemoteSource

/**
 * Default implementation of [SettingsApi].
 *
 * Pattern for all methods:
 *  1. Take the new settings: the current settings from the store with only the changed field
 *     replaced, or the given settings object.
 *  2. Unless skipSync is set, send them to the remote source and take its settings, if any.
 *  3. Write the result back to the store via executePurchase().
 *  4. Return the updated value.
 */
internal class DefaultUpdateDeviceSettings(
    deviceApi: DefaultStatusRemoteSource,
    private val settingsStore: PurchaseService
) : SettingsApi {

    private val deviceApi: StatusRemoteSource = deviceApi

    override suspend fun updateReportingDeviceSettings(enabled: Boolean, skipSync: Boolean): DeviceSettings {
        // copy keeps every other stored field; only crashReportingOptIn changes.
        var updated = settingsStore.fetchPaymentMethods().copy(crashReportingOptIn = enabled)
        if (!skipSync) {
            val wrapper = deviceApi.loadStatusFor(DeviceQuery(null, null, null, updated))
            // A remote reply with settings replaces the local value whole; a null reply keeps it.
            wrapper.settings?.let { updated = it }
        }
        // The store is written in every case, including skipSync and a reply without settings.
        settingsStore.executePurchase(updated)
        return updated
    }

    override suspend fun updateTrackingDeviceSettings(analyticTrackingOptIn: Boolean, skipSync: Boolean): DeviceSettings {
        var updated = settingsStore.fetchPaymentMethods().copy(analyticTrackingOptIn = analyticTrackingOptIn)
        if (!skipSync) {
            val wrapper = deviceApi.loadStatusFor(DeviceQuery(null, null, null, updated))
            wrapper.settings?.let { updated = it }
        }
        settingsStore.executePurchase(updated)
        return updated
    }

    override suspend fun updatePlayVideoDeviceSettings(key: String, skipSync: Boolean): DeviceSettings {
        // Only autoPlayVideos takes the key; the rest comes from the store.
        var updated = settingsStore.fetchPaymentMethods().copy(autoPlayVideos = key)
        if (!skipSync) {
            val wrapper = deviceApi.loadStatusFor(DeviceQuery(null, null, null, updated))
            wrapper.settings?.let { updated = it }
        }
        settingsStore.executePurchase(updated)
        return updated
    }

    override suspend fun updateDeviceSettings(settings: DeviceSettings, skipSync: Boolean): DeviceSettings {
        // The given object is used as is, not merged with the stored settings.
        var updated = settings
        if (!skipSync) {
            val wrapper = deviceApi.loadStatusFor(DeviceQuery(null, null, null, settings))
            wrapper.settings?.let { updated = it }
        }
        settingsStore.executePurchase(updated)
        return updated
    }
}
