/*
 * Adapts a UserDataService, held only as a StatusRemoteSource, to DeviceAttributeMapper:
 * mapAttributes forwards each query to its status load.
 */
package userdata

import data.status.StatusRemoteSource
import device.detection.DeviceAttributeMapper
import app.network.UserDataService
import userdata.model.DeviceQuery

class UserDataProfileSaver(
    userDataService: UserDataService
) : DeviceAttributeMapper {

    private val dataSource: StatusRemoteSource = userDataService

    override suspend fun mapAttributes(deviceQuery: DeviceQuery) {
        dataSource.loadStatusFor(deviceQuery)
    }

}
