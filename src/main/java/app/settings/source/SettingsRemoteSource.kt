package app.settings.source

import cn.PutDeviceRequest
import cn.RemoteDevice

interface SettingsRemoteSource {

    suspend fun fetchDevice(deviceId: String): RemoteDevice

    suspend fun deleteDevice(deviceId: String)

    suspend fun fetchDevices(): List<RemoteDevice>

    /**
     * The request body comes first, the target device id second.
     */
    suspend fun updateDevice(
        request: PutDeviceRequest,
        id: String
    )
}
