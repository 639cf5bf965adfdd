/*
 * Declares suspend operations to register, check, remove and list devices; the check may return
 * null.
 */
package app.device.domain

import app.device.Device
import cn.PutDeviceRequest

interface DeviceControlRepository {
    suspend fun registerDevice(deviceRequest: PutDeviceRequest): Boolean
    suspend fun checkDeviceRegistered(): Device?
    suspend fun removeDevice(deviceId: String)
    suspend fun getRegisteredDevices(): List<Device>
}
