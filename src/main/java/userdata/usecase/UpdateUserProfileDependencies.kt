/*
 * Runs a profile update as a cold flow. When the flow is collected, it optionally checks device
 * registration, passes the query to the attribute mapper and then emits a single Unit.
 */
package userdata.usecase

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import device.detection.DeviceAttributeMapper
import userdata.UserDataProfileSaver
import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import userdata.model.DeviceQuery

class UpdateUserProfileDependencies(
    profileRepository: UserDataProfileSaver,
    fetcher: DefaultDeviceControlRepository?
) {
    val profileRepository: DeviceAttributeMapper = profileRepository
    val fetcher: DeviceControlRepository? = fetcher

    /** Sends the user's new profile data, after the device check (as UserDataCase does). */
    operator fun invoke(deviceQuery: DeviceQuery): Flow<Unit> = flow {
        try {
            // A null check result throws DeviceFailure. Only DeviceError is swallowed, so any
            // other exception ends the flow before the profile is mapped.
            fetcher?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (error: DeviceError) { }
        profileRepository.mapAttributes(deviceQuery)
        emit(Unit)
    }
}
