package device.detection

import userdata.model.DeviceQuery

/**
 * Returns nothing; its result shows only as changes to the passed query.
 */
interface DeviceAttributeMapper {

    // Maps device attributes onto the provided device query
    suspend fun mapAttributes(deviceQuery: DeviceQuery)
}
