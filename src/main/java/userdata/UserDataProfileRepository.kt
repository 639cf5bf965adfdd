/*
 * Gives the user's profile either from storage or from the backend. With the flag set, the stored
 * profile is returned, or an empty one when none is stored. Otherwise the profile is loaded
 * remotely, its settings go to the purchase service or, when missing, are fetched and sent back
 * with the profile, and that result is stored before being returned.
 */
package userdata

import app.dispatch.ActionDispatcher
import app.purchase.PurchaseService
import data.status.StatusRemoteSource
import device.detection.DeviceDetector
import app.network.UserDataService
import userdata.model.DeviceQuery
import userdata.model.UserProfileData as UserDataProfileData
import persistence2.DefaultUserDataProfilePersistence

class UserDataProfileRepository(
    userDataService: UserDataService,
    persistence: DefaultUserDataProfilePersistence,
    private val fetcher: PurchaseService
) : DeviceDetector {

    private val remote: StatusRemoteSource = userDataService
    private val local: ActionDispatcher = persistence

    override suspend fun detectDevice(param: Boolean): UserDataProfileData {
        return if (param) {
            (local.getUserDataProfile() as UserDataProfileData?)
                ?: UserDataProfileData()
        } else {
            var profile = remote.loadStatus() as UserDataProfileData
            val settings = profile.settings
            if (settings != null) {
                fetcher.executePurchase(settings)
            } else {
                // Without stored settings the profile is sent again with freshly fetched ones
                fetcher.fetchPaymentMethods().also {
                    // Only userId, name and email are carried over; every other field comes from
                    // this second answer.
                    profile = remote.loadStatusFor(
                        DeviceQuery(
                            userId = profile.userId,
                            name = profile.name,
                            email = profile.email,
                            settings = it
                        )
                    ) as UserDataProfileData
                }
            }
            local.storeUserDataProfile(profile)

            profile
        }
    }

}
