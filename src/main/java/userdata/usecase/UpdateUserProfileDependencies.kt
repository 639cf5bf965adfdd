package userdata.usecase

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import device.detection.DeviceAttributeMapper
import userdata.UserDataProfileSaver

class UpdateUserProfileDependencies(
    profileRepository: UserDataProfileSaver,
    fetcher: DefaultDeviceControlRepository
) {
    val profileRepository: DeviceAttributeMapper = profileRepository
    val fetcher: DeviceControlRepository? = fetcher
}
