package deviceid.usecase

import app.device.DeviceError
import app.device.DeviceFailure
import app.exceptions.PlainException
import kotlinx.coroutines.flow.flow

fun FetchDeviceIdDependencies.fetchDeviceId(storedKey: Boolean, clientKey: String?) = flow {
    // Check the device first; a device error does not stop the id from being fetched
    try {
        fetcher?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
    }
    catch (error: DeviceError) { }

    if (!storedKey) {
        val key = clientKey ?: throw PlainException()

        emit(repository.fetchIdFor(key))
    } else {
        emit(repository.fetchId())
    }
}
