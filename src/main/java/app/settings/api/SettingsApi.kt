/*
 * Suspend setters that each change device settings, either one field or a whole DeviceSettings,
 * take a skipSync flag and return a DeviceSettings.
 */
package app.settings.api

import co.DeviceSettings

interface SettingsApi {
  suspend fun updateReportingDeviceSettings(enabled: Boolean, skipSync: Boolean): DeviceSettings

  suspend fun updateTrackingDeviceSettings(analyticTrackingOptIn: Boolean, skipSync: Boolean): DeviceSettings

  suspend fun updatePlayVideoDeviceSettings(key: String, skipSync: Boolean): DeviceSettings

  suspend fun updateDeviceSettings(settings: DeviceSettings, skipSync: Boolean): DeviceSettings
}
