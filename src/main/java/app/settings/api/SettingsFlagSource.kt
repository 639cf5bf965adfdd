/*
 * Suspending read of DeviceSettings, with a flag to skip the immediate sync.
 */
package app.settings.api

import co.DeviceSettings

interface SettingsFlagSource {
  suspend fun fetchDeviceSettings(skipImmediateSync: Boolean): DeviceSettings

}
