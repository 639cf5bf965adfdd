package app.settings.api

import co.DeviceSettings

/**
 * Every call suspends and returns a full DeviceSettings, not the changed value.
 */
interface SettingsApi {
  suspend fun fetchEnabled(source: Boolean, flag: Boolean): DeviceSettings

  suspend fun fetchDisabled(source: Boolean, flag: Boolean): DeviceSettings

  suspend fun fetchByKey(key: String, name: Boolean): DeviceSettings

  suspend fun updateSetting(source: DeviceSettings, name: Boolean): DeviceSettings
}
