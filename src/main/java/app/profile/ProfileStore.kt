/*
 * ProfileStore turns profile-screen actions into new ProfileState values and NavigationEvent
 * effects. It builds on BaseStore, starting from a default ProfileState. reduce either publishes a
 * navigation event directly or runs work through runWithDispatcher on Dispatchers.Default, handing
 * repositories or helper classes the store, the state snapshot and the publishers. Two private
 * fields are exposed to those helpers as busy and profile, and fetchProfile publishes their values
 * only after its helper calls. Loading content also starts background collection and a
 * language-text update in the store's scope.
 */
package app.profile

import app.connector.launchInScope
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import appcontainer.application
import appcontainer.config
import appcontainer.session
import co.AutoPlayMode
import co.DeviceSettings
import app.state.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import store.BaseStore
import structure.Structure

/** The store's publishers, typed for this store. */
private typealias StatePublisher = (ProfileState) -> Unit
private typealias EffectPublisher = (NavigationEvent) -> Unit

/**
 * The scope is kept so fetchProfile can launch work that keeps running after reduce returns.
 */
class ProfileStore(
    private val scope: CoroutineScope,
) : BaseStore<ProfileState, ProfileAction, NavigationEvent>(scope, ProfileState()) {

    /**
     * Written through busy and published by fetchProfile as isSubscribed; if nothing writes it,
     * isSubscribed stays false.
     */
    private var pendingRecheck = false
    /**
     * Written through profile and published by fetchProfile as structure; it stays null until
     * something assigns it.
     */
    private var structureState: Structure? = null

    /** The names the store's fetch steps write these under. */
    internal var busy: Boolean by this::pendingRecheck
    /**
     * Delegating to property references sends every read and write straight to the private fields.
     * Helpers that receive the store therefore change the same values fetchProfile reads.
     */
    internal var profile: Structure? by this::structureState

    /**
     * Each branch builds its new state by copying the state snapshot passed in, so fields a branch
     * does not name keep their snapshot values.
     */
    override suspend fun reduce(
        state: ProfileState,
        action: ProfileAction,
        stateUpdate: StatePublisher,
        navigation: EffectPublisher,
    ) {
        when (action) {
            is ProfileAction.LoadContent -> fetchProfile(
                action, state, stateUpdate, navigation
            )

            is ProfileAction.Dismiss ->
                navigation(NavigationEvent.NavigateToLogin)

            is ProfileAction.Back ->
                navigation(NavigationEvent.NavigateBack)

            is ProfileAction.Logout -> {
                // The session manager is built from the app component's application, session and
                // config. collect() with no collector drains the flow, so the guest state is
                // published only after that flow completes.
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    val repo = ServiceLocator.provideSessionManager(
                        context = appComponent.application,
                        driver = appComponent.session,
                        project = appComponent.config,
                    )
                    // If the flow throws, the exception propagates and the state is not reset to
                    // guest.
                    repo(true).collect()

                    stateUpdate(
                        state.copy(
                            subscriptionStatus = null,
                            subscriptionSettings = null,
                            userAttributes = emptySet(),
                            titleLanguages = emptyList(),
                            authState = AuthState.GUEST,
                        )
                    )
                }
            }

            is ProfileAction.RedeemVoucherCode -> {
                // Redemption is fully delegated: the action receives the voucher code, the
                // snapshot, the store and both publishers, and runs with this coroutine scope as
                // receiver.
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    RedeemVoucherCodeAction(
                        voucherCode = action.code,
                        onStateChange = stateUpdate,
                        initialState = state,
                        store = this@ProfileStore,
                        onResult = navigation,
                    ).invoke(this, appComponent)
                }
            }

            is ProfileAction.Reload -> {
                // Takes userProfileData from the current value held by getSubscriptionScope(), not
                // from the action.
                stateUpdate(state.copy(userProfileData = getSubscriptionScope().state.value.userProfileData))
            }

            is ProfileAction.Invalidate -> {
                // Unlike Reload, the new profile data comes from the data carried on the action.
                stateUpdate(
                    state.copy(
                        userProfileData = action.internal.userProfileData,
                    )
                )
            }

            is ProfileAction.OpenMyAccount -> {
                // The Open* actions forward their path unchanged into the matching navigation
                // event.
                navigation(NavigationEvent.NavigateToMyAccount(path = action.path))
            }

            is ProfileAction.OpenSettings -> {
                navigation(NavigationEvent.NavigateToSettings(path = action.path))
            }

            is ProfileAction.OpenSubscriptions -> {
                navigation(NavigationEvent.NavigateToSubscriptions(path = action.path))
            }

            is ProfileAction.OpenHelp -> {
                navigation(NavigationEvent.NavigateToHelp(path = action.path))
            }

            is ProfileAction.DownloadDataProtection -> {
                navigation(NavigationEvent.DownloadDataProtection(url = action.url))
            }

            is ProfileAction.Close -> {
                navigation(NavigationEvent.NavigateToContactUs)
            }

            is ProfileAction.Retry -> {
                navigation(NavigationEvent.NavigateToHome)
            }

            is ProfileAction.Refresh -> {
                // CleanUpCoroutine gets the store and the navigation publisher but not
                // stateUpdate.
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    CleanUpCoroutine(store = this@ProfileStore, onEvent = navigation).invoke(appComponent)
                }
            }

            is ProfileAction.Open -> {
                // Open asks for DeviceSettings.defaults(), while Reset asks for explicit values.
                // Otherwise the two branches run the same code.
                val requestedSettings = DeviceSettings.defaults()
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    val repo = ServiceLocator.provideUserRepository(
                        context = appComponent.application,
                        project = appComponent.config,
                    )
                    // Any authState other than USER counts as guest. For example, GUEST gives
                    // isGuest = true.
                    val isGuest = getSubscriptionScope().state.value.authState != AuthState.USER
                    // Failures go to handlePermissionException, which receives a callback that
                    // navigates to the profile screen. Each emitted result is stored through
                    // setDeviceSettings on the subscription scope, not in this store's state.
                    repo.invoke(isGuest, requestedSettings)
                        .catch { t ->
                            handlePermissionException(t, getSubscriptionScope(), null) {
                                navigation(NavigationEvent.NavigateToProfile)
                            }
                        }
                        .collect { result ->
                            getSubscriptionScope().setDeviceSettings(result)
                        }
                }
            }

            is ProfileAction.Reset -> {
                // Reset turns both opt-ins off and sets autoplay to ALWAYS.
                val requestedSettings = DeviceSettings(
                    crashReportingOptIn = false,
                    analyticTrackingOptIn = false,
                    autoPlayVideos = AutoPlayMode.ALWAYS.value,
                )
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    val repo = ServiceLocator.provideUserRepository(
                        context = appComponent.application,
                        project = appComponent.config,
                    )
                    // Same guest rule as Open: only USER is treated as signed in.
                    val isGuest = getSubscriptionScope().state.value.authState != AuthState.USER
                    repo.invoke(isGuest, requestedSettings)
                        .catch { t ->
                            handlePermissionException(t, getSubscriptionScope(), null) {
                                navigation(NavigationEvent.NavigateToProfile)
                            }
                        }
                        .collect { result ->
                            getSubscriptionScope().setDeviceSettings(result)
                        }
                }
            }
        }
    }

    /**
     * Loads the profile screen's content. Its steps run in order, so the final state update comes
     * after the helper calls.
     */
    private suspend fun fetchProfile(
        action: ProfileAction.LoadContent,
        state: ProfileState,
        stateUpdate: StatePublisher,
        navigation: EffectPublisher,
    ) {
        // The content load runs for every user, signed in or not.
        runWithDispatcher(Dispatchers.Default) { appComponent ->
            ContentLoadCoroutine(action, this@ProfileStore, navigation).invoke(appComponent)
        }

        // Further loading only for signed-in users
        val isLoggedIn = getSubscriptionScope().state.value.authState == AuthState.USER
        // Subscription and profile-data fetches run only when authState is USER. For a guest,
        // isSubscribed and structure come only from whatever earlier steps wrote.
        if (isLoggedIn) {
            runWithDispatcher(Dispatchers.Default) { appComponent ->
                SubscriptionFetchCoroutine(state, this@ProfileStore, stateUpdate, navigation).invoke(appComponent)
            }

            runWithDispatcher(Dispatchers.Default) { appComponent ->
                ProfileDataFetchCoroutine(state, this@ProfileStore, stateUpdate, navigation).invoke(appComponent)
            }
        }

        // Publishes the values the helpers left in pendingRecheck and structureState and clears
        // isLoading. Because it copies the snapshot passed in, changes the helpers published to
        // other fields in the meantime are overwritten with the snapshot's values.
        stateUpdate(
            state.copy(
                isSubscribed = pendingRecheck,
                isLoading = false,
                structure = structureState,
            )
        )

        // Launched in the store's scope so collection continues after fetchProfile returns. Each
        // LoadContent action starts another collector.
        scope.launch {
            collectInternalState(storeProfile = this@ProfileStore)
        }

        // The header's language text and how many languages there are to choose from
        scope.launchInScope { appComponent ->
            UpdateLanguageTextAction(this@ProfileStore.state.value, stateUpdate)(this, appComponent)
        }
    }
}
