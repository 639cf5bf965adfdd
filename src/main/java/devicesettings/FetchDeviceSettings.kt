package devicesettings

import co.DeviceSettings
import kotlinx.coroutines.flow.Flow

/**
 * The device settings; with skipImmediateSync (logged out) only the stored ones, without a
 * backend call.
 */
fun fetchDeviceSettings(skipImmediateSync: Boolean, useCase: FetchDeviceSettingsUseCase): Flow<DeviceSettings> =
    useCase(skipImmediateSync)
