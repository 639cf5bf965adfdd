package devicesettings

import co.DeviceSettings
import kotlinx.coroutines.flow.Flow

/**
 * One device-settings change as a flow of the stored settings; with [force] (no user logged in)
 * the change is only stored on the device, without syncing to a user profile.
 */
internal class UpdateDeviceSettingsInvoker(
    force: Boolean,
    userRepository: UpdateDeviceSettingsUseCase,
    deviceSettings: DeviceSettings,
) : Flow<DeviceSettings> by userRepository(force, deviceSettings)
