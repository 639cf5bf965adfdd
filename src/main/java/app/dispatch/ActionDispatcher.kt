package app.dispatch

import app.profile.UserProfileData

/**
 * Both members suspend; dispatch takes the data returned by load.
 */
interface ActionDispatcher {
    suspend fun load(): UserProfileData
    suspend fun dispatch(
        data: UserProfileData,
    )
}
