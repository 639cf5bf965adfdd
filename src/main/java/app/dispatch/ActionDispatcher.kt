package app.dispatch

import userdata.model.UserProfileData

/**
 * Both members suspend; storeUserDataProfile takes the data returned by getUserDataProfile.
 */
interface ActionDispatcher {
    suspend fun getUserDataProfile(): UserProfileData?
    suspend fun storeUserDataProfile(
        profile: UserProfileData,
    )

}
