/*
 * Holds the shared InternalState in one MutableStateFlow. Its methods update it by reading the
 * current value and writing back a copy with one or more fields changed, so collectors receive
 * each change as a new snapshot. When the store is built, it launches an authentication check in
 * the given scope. A true result marks the state USER; any other result invokes the session
 * manager with the current device limitation. fetchDeviceId reads the device id from the offline
 * cache and registers a new device when the cache fails with a DeviceFailure.
 */
package app.state

import appcontainer.config
import appcontainer.application
import appcontainer.session
import app.connector.asyncInScope
import app.connector.launchInScope
import app.device.DeviceFailure
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import app.auth.models.ConfigFeatures
import app.connector.computePerTypeDistinctBalance as sumContingentsByType
import co.DeviceSettings
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import deviceid.usecase.fetchDeviceId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import userdata.model.UserProfileData
import authentication.cases.DefaultCheckAuthenticationState

/**
 * The scope must outlive the store, because both the init authentication collection and
 * fetchDeviceId run in it.
 */
class InternalStore(private val scope: CoroutineScope) {

    /**
     * Public and mutable; the aliases at the bottom return this same instance.
     */
    val state = MutableStateFlow(InternalState())

    /**
     * Suspends until the async block finishes. Any error from the cache flow other than a
     * DeviceFailure is rethrown to the caller through await.
     */
    suspend fun fetchDeviceId(): Long = scope.asyncInScope { connector ->
        val projectInfo = connector.config
        val deviceRepository = ServiceLocator.provideOfflineCache(
            connector.application,
            projectInfo
        )

        // The first emitted value is the result. On a DeviceFailure the catch emits a replacement
        // id, so first() still completes.
        return@asyncInScope deviceRepository.fetchDeviceId(
            true,
            null
        ).catch {
            // A device failure triggers a new device registration for the session, and then the
            // device's id is returned
            if (it is DeviceFailure) {
                // collect() runs the session manager flow to completion before the id is read, so
                // the new registration is in place before fetchId is called.
                ServiceLocator.provideSessionManager(
                    context = connector.application,
                    driver = connector.session,
                    project = connector.config
                )
                    .invoke(
                        state.value.configFeatures.deviceLimitation
                    ).collect()
                emit(deviceRepository.repository.fetchId())
            } else {
                throw it
            }

        }.first()
    }.await()

    fun setUserDataSync(status: FetchStatus) {
        state.value = state.value.copy(userDataSync = status)
    }
    /**
     * Flips the current value, so two calls restore the original.
     */
    fun toggleOnlineGameOpened() {
        state.value = state.value.copy(isOnlineGameOpened = !state.value.isOnlineGameOpened)
    }

    fun setAuthState(isAuthenticated: AuthState) {
        state.value = state.value.copy(authState = isAuthenticated)
    }

    fun setConfigFeatures(configFeatures: ConfigFeatures) {
        state.value = state.value.copy(configFeatures = configFeatures)
    }

    fun setContingents(it: List<DistinctContingent>) {
        state.value = state.value.copy(contingents = it)
    }

    fun setDeviceSettings(deviceSettings: DeviceSettings) {
        state.value = state.value.copy(deviceSettings = deviceSettings)
    }

    fun setUserProfileData(userProfileData: UserProfileData) {
        state.value = state.value.copy(userProfileData = userProfileData)
    }

    /**
     * Sets isSubscribed to true when the active list has any entry, so an empty list gives false.
     * userSubscriptions and updateUserSubscription are left unchanged.
     */
    fun updateSubscriptions(
        currentUserSubscription: ArrayList<CurrentUserSubscription>,
        currentInActiveSubscription: ArrayList<CurrentUserSubscription>
    ) {

        state.value = state.value.copy(
            contingents = currentUserSubscription.sumContingentsByType(),
            currentUserSubscription = currentUserSubscription,
            currentInActiveSubscription = currentInActiveSubscription,
            isSubscribed = currentUserSubscription.isNotEmpty()
        )

    }

    /**
     * Runs during construction, so the authentication check starts before any caller uses the
     * state.
     */
    init {
        scope.launchInScope { connector ->

            val projectInfo = connector.config


            val authenticationState = DefaultCheckAuthenticationState(
                ServiceLocator.provideNetworkConfig(
                    context = connector.application,
                    project = projectInfo
                )
            )

            // Handles every emission for as long as the scope lives, not just the first.
            authenticationState()
                .collect {
                    // Both false and null take this branch; only true counts as authenticated.
                    if (it != true) {
                        // Reads deviceLimitation from the state at the time of each emission, so
                        // it sees whatever setConfigFeatures last stored.
                        ServiceLocator.provideSessionManager(
                            context = connector.application,
                            driver = connector.session,
                            project = connector.config
                        ).invoke(state.value.configFeatures.deviceLimitation)

                    } else {
                        // This is the only place in the class that sets authState; GUEST is never
                        // assigned here.
                        setAuthState(AuthState.USER)
                    }
                }
        }
    }

    // The state and its setter under the other names the stores read them by
    val uiState: MutableStateFlow<InternalState> get() = state

    /**
     * Returns the same instance as state, so a write through either name reaches collectors of
     * both.
     */
    val internalState: MutableStateFlow<InternalState> get() = state

    /**
     * Despite the name, returns the existing flow rather than a new one.
     */
    fun getNewState(): MutableStateFlow<InternalState> = state

    /**
     * Delegates to setUserDataSync and changes only the userDataSync field.
     */
    fun updateUserDataSync(status: FetchStatus) = setUserDataSync(status)
}
