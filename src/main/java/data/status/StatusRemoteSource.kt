/*
 * Declares suspending loads of user profile data, either without arguments or for a given device
 * query.
 */
package data.status

import userdata.model.DeviceQuery
import userdata.model.UserProfileData

interface StatusRemoteSource {
    suspend fun loadStatus(): UserProfileData
    suspend fun loadStatusFor(query: DeviceQuery): UserProfileData
}
