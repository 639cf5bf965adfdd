/*
 * Holds the id source and the optional device-control repository that the fetchDeviceId flow
 * extension uses as its receiver.
 */
package deviceid.usecase

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import deviceid.DeviceIdRepository
import deviceid.source.DeviceIdSource

class FetchDeviceIdDependencies(
    repository: DeviceIdRepository,
    fetcher: DefaultDeviceControlRepository?
) {
    val repository: DeviceIdSource = repository
    /**
     * A null value skips the device check in fetchDeviceId.
     */
    val fetcher: DeviceControlRepository? = fetcher
}
