/*
 * Immutable snapshot of the session's shared data: login state, subscriptions, contingents, config
 * features, device settings, profile data and sync status. InternalStore never edits it in place;
 * it writes a changed copy into its state flow.
 */
package app.state

import app.auth.models.ConfigFeatures
import co.DeviceSettings
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import userdata.model.UserProfileData

/**
 * Every field has a default, so InternalState() is the empty start state. contingents and
 * isSubscribed are recomputed from currentUserSubscription only by
 * InternalStore.updateSubscriptions; nothing here keeps them linked.
 */
data class InternalState(
    val authState: AuthState = AuthState.UNDEFINED,
    val contingents: List<DistinctContingent> = listOf(),
    val currentUserSubscription: List<CurrentUserSubscription> = listOf(),
    val currentInActiveSubscription: List<CurrentUserSubscription> = listOf(),
    val userSubscriptions: List<CurrentUserSubscription> = listOf(),
    val updateUserSubscription: Boolean? = null,
    val configFeatures: ConfigFeatures = ConfigFeatures(),
    val deviceSettings: DeviceSettings? = null,
    val userProfileData: UserProfileData = UserProfileData(),
    val isSubscribed: Boolean = false,
    val favsContentTypes: List<String> = listOf(),
    val walletContentTypes: List<String> = listOf(),
    val userDataSync: FetchStatus = FetchStatus.DONT_FETCH,
    val isOnlineGameOpened:Boolean=false
)
