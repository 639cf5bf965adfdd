/*
 * Sends a profile update and mirrors its progress into the personal-info store. It builds the
 * service, saver and optional client, then runs the update use case as a flow. It publishes a
 * loading state on start, a reset state plus an action on failure, and for each emission a state
 * carrying the requested name and email.
 */
package app.personalinfo

import app.di.ServiceLocator
import userdata.model.DeviceQuery
import appcontainer.AppComponent
import app.network.UserDataService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import network.auth.ProjectNetworkConfig
import userdata.UserDataProfileSaver
import userdata.usecase.UpdateUserProfileDependencies

suspend fun AppComponent.updateUserProfileData(
    updateUserDataProfileRequest: DeviceQuery,
    onStateChanged: (PersonalInfoState) -> Unit,
    currentState: PersonalInfoState,
    store: PersonalInfoStore,
    onEvent: (PersonalInfoAction) -> Unit
) {
    val application = getApplication()
    val projectDetails = getConfig()

    val projectNetworkConfig = ProjectNetworkConfig(application, projectDetails)
    val userDataService = UserDataService(projectNetworkConfig, projectDetails)
    val userDataProfileSaver = UserDataProfileSaver(
        userDataService = userDataService
    )
    // Non-premium users get a null fetcher; only premium users get an HTTP client from
    // ServiceLocator.
    val runtimeClient = if(ServiceLocator.isPremiumUser()) {
        ServiceLocator.provideHttpClient(
            application, projectDetails,
        )
    } else null
    UpdateUserProfileDependencies(
        profileRepository = userDataProfileSaver,
        fetcher = runtimeClient
    )
        .invoke(updateUserDataProfileRequest)
        .onStart {
            PersonalInfoState(
                true,
                currentState.userProfileData
            ).apply {
                onStateChanged(this)
            }
        }
        .catch { exception ->
            val sessionState = store.getState()
            // Both callbacks restore currentState with isLoading false. They differ only in which
            // action is emitted and whether it comes before or after the state.
            store.handlePermissionException(
                exception,
                sessionState,
                {
                    onStateChanged(currentState.copy(isLoading = false))
                    onEvent(PersonalInfoAction.Loaded)
                },
                {
                    onEvent(PersonalInfoAction.Hidden)
                    onStateChanged(currentState.copy(isLoading = false))
                })


        }.collect {
            // Name and email come from the request rather than from the flow's value, so the
            // stored profile reflects what was sent. The result also goes to the shared session
            // state when one exists.
            PersonalInfoState(
                false,
                currentState.userProfileData.copy(
                    name = updateUserDataProfileRequest.name,
                    email = updateUserDataProfileRequest.email,
                )
            ).apply {
                onStateChanged(this)
                onEvent(PersonalInfoAction.Dismissed)
                ServiceLocator.sessionState?.setUserProfileData(
                    userProfileData = this.userProfileData
                )
            }
        }
}
