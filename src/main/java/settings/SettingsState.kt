/*
 * Holds screen state, which starts loading with no structure and default device settings.
 */
package settings

import co.DeviceSettings
import structure.Structure

data class SettingsState(
    val isLoading: Boolean = true,
    val structure: Structure? = null,
    val deviceSettings: DeviceSettings = DeviceSettings.defaults(),
)
