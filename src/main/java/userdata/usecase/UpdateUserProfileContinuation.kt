package userdata.usecase

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import userdata.model.DeviceQuery

fun UpdateUserProfileDependencies.updateUserProfile(profile:DeviceQuery) = flow {
    // Check the device first; a device error does not stop the update
    try {
        fetcher?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
    } catch (error: DeviceError) { }
    profileRepository.mapAttributes(profile)
    emit(Unit)
}
