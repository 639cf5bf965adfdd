/*
 * Declares suspending remote calls to check, list, remove and register devices, each addressed by
 * a string id.
 */
package app.settings.source

import cn.PutDeviceRequest
import cn.RemoteDevice

interface SettingsRemoteSource {

    suspend fun checkDeviceRegistered(deviceId: String): RemoteDevice

    suspend fun removeDevice(deviceId: String)

    suspend fun getRegisteredDevices(): List<RemoteDevice>

    suspend fun registerDevice(

        request: PutDeviceRequest,
        id: String
    )
}
