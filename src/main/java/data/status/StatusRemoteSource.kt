package data.status

import so.DeviceQuery
import so.UserProfileData

/**
 * Both loaders return nullable profile data, with or without a device query.
 */
interface StatusRemoteSource {
    suspend fun loadStatus(): UserProfileData?
    suspend fun loadStatusFor(query: DeviceQuery): UserProfileData?
}
