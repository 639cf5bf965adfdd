package app.cache

import app.data.mapper.Mapper
import app.device.Device
import app.device.DeviceError
import app.device.domain.DeviceControlRepository
import app.exceptions.CauseException
import app.exceptions.PlainException
import app.session.SessionStore
import app.settings.source.SettingsRemoteSource
import app.store.deviceRegistration
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import network.ApiException
import cn.PutDeviceRequest
import cn.RemoteDevice

class DefaultDeviceControlRepository(
    private val api: SettingsRemoteSource,
    private val localDataSource: SessionStore,
    private val mapper: Mapper<RemoteDevice, Device>
) : DeviceControlRepository {

    override suspend fun registerDevice(deviceRequest: PutDeviceRequest): Boolean {
        // With no stored access token, nothing is sent and registration reports failure.
        val token = localDataSource.getAccessToken()
            ?: return false
        return try {
            api.registerDevice(deviceRequest, token)
            true
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            println(e.stackTraceToString() + "exception>> ")
            // Any failure clears the stored token, so later calls return false or throw until a
            // new token is saved.
            localDataSource.saveAccessToken(null)
            false
        }
    }

    override suspend fun checkDeviceRegistered(): Device? {
        // The access token is used as the device id, read once no registration is under way. A
        // missing token throws DeviceError, unlike a failed check, which returns null.
        val deviceId = deviceRegistration.withLock { localDataSource.getAccessToken() } ?: throw DeviceError()
        return try {
            mapper.toDomain(api.checkDeviceRegistered(deviceId))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            println(e)
            localDataSource.saveAccessToken(null)
            null
        }
    }

    override suspend fun removeDevice(deviceId: String) {
        try {
            api.removeDevice(deviceId)
            // The token is cleared only after the remote removal succeeds.
            localDataSource.saveAccessToken(null)
        } catch (e: Throwable) {
            // Failures are ignored; cancellation is passed on
            if (e is CancellationException) throw e
        }
    }

    override suspend fun getRegisteredDevices(): List<Device> {
        try {
            return api.getRegisteredDevices().map { mapper.toDomain(it) }
        }catch (e: Throwable){
            if (e is CancellationException) throw e
            println(e)
            // Cancellation is passed on; ApiException becomes PlainException and any other failure
            // becomes CauseException; both keep the original as cause.
            if(e is ApiException){
                throw PlainException(e.stackTraceToString(),e)
            }
            throw CauseException(e.stackTraceToString(),e)
        }
    }
}
