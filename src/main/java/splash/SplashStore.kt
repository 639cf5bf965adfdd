/*
 * Turns each splash intent into state changes and effects in its override of BaseStore's reduce.
 * Most intents map straight to a single effect. LaunchCheck copies the shared auth state into
 * isAuthenticated. RefreshConfig collects the feed store on the IO dispatcher. The two privacy
 * intents save device settings through updateDeviceSettings. Both background paths read the shared
 * subscriptionScope and send errors to handlePermissionException, whose lambda emits NavigateHome.
 */
package splash

import store.StatePublisher
import store.EffectPublisher
import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import co.AutoPlayMode
import co.DeviceSettings
import app.di.ServiceLocator
import appcontainer.application
import appcontainer.config
import app.state.AuthState
import devicesettings.UpdateDeviceSettingsInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import store.BaseStore

class SplashStore(
    scope: CoroutineScope,
) : BaseStore<SplashState, SplashIntent, SplashEffect>(
    scope = scope,
    initialState = SplashState()
) {
    override suspend fun reduce(
        state: SplashState,
        intent: SplashIntent,
        emitState: StatePublisher<SplashState>,
        emitEffect: EffectPublisher<SplashEffect>
    ) {
        // The when covers the sealed SplashIntent exhaustively, so a new intent subclass needs a
        // branch here before this compiles.
        when (intent) {
            is SplashIntent.Initialize -> {
                emitEffect(SplashEffect.SplashComplete)
            }

            is SplashIntent.LaunchCheck -> {
                // Auth comes from the shared subscriptionScope, not from this store's state;
                // isAuthenticated is true only for AuthState.USER and false for any other value.
                val authState = subscriptionScope.state.value.let { it.authState }
                emitState(
                    state.copy(
                        isAuthenticated = authState == AuthState.USER
                    )
                )
                emitEffect(SplashEffect.NavigateNext)
            }

            is SplashIntent.ShowVersionUpdate -> {
                emitEffect(SplashEffect.NavigateVersionUpdateDialog(intent.versionUpdate))
            }

            is SplashIntent.ContinueClicked -> {
                emitEffect(SplashEffect.NavigateOnboarding)
            }

            is SplashIntent.Skip -> {
                emitEffect(SplashEffect.NavigateWelcome)
            }

            is SplashIntent.Resume -> {
                emitEffect(SplashEffect.NavigatePrivacy)
            }

            is SplashIntent.RefreshConfig -> {
                // ShowProgress is emitted before the IO work starts, so it goes out even if the
                // feed later fails.
                emitEffect(SplashEffect.ShowProgress)
                runWithDispatcher(Dispatchers.IO) { component ->
                    val feedStore = ServiceLocator.provideFeedStore(
                        component.application,
                        component.config
                    )
                    // observe(false) is collected inside runWithDispatcher, and every value it
                    // emits sends SplashComplete, so a flow with several values sends it more than
                    // once.
                    feedStore
                        .observe(false)
                        .catch { e ->
                            emitState(state.copy(isLoading = false))
                            // On error, isLoading is cleared on the state captured when this
                            // intent arrived, and the error goes to handlePermissionException with
                            // subscriptionScope and null; the lambda passed in emits NavigateHome.
                            handlePermissionException(e, subscriptionScope, null) {
                                emitEffect(SplashEffect.NavigateHome)
                            }
                        }.collect {
                            emitEffect(SplashEffect.SplashComplete)
                        }
                }
            }

            is SplashIntent.AcceptPrivacySettings -> {
                // Accepting saves DeviceSettings.defaults(); ignoreEffect becomes silent, which
                // skips the PublishDeviceSettings effect but not the save.
                updateDeviceSettings(
                    deviceSettings = DeviceSettings.defaults(),
                    emitEffect = emitEffect,
                    silent = intent.ignoreEffect
                )
            }

            is SplashIntent.RejectPrivacySettings -> {
                // Rejecting turns off crash reporting and analytics but still sets autoplay to ALWAYS.
                updateDeviceSettings(
                    deviceSettings = DeviceSettings(
                        crashReportingOptIn = false,
                        analyticTrackingOptIn = false,
                        autoPlayVideos = AutoPlayMode.ALWAYS.value,
                    ),
                    emitEffect = emitEffect,
                    silent = intent.ignoreEffect
                )
            }

            is SplashIntent.DownloadApk -> emitEffect(SplashEffect.DownloadUpdate)

            is SplashIntent.OpenWebUpdate -> emitEffect(SplashEffect.OpenUpdatePage)

            is SplashIntent.CancelUpdateDownload -> emitEffect(SplashEffect.InstallUpdate)
        }
    }

    /**
     * Saves the given settings on the IO dispatcher and stores each result the invoker's flow
     * emits into subscriptionScope. Unless silent, it also emits PublishDeviceSettings carrying
     * the returned settings, not the ones passed in. Errors from the flow go to
     * handlePermissionException with NavigateHome as the effect in its lambda.
     */
    suspend fun updateDeviceSettings(
        deviceSettings: DeviceSettings,
        emitEffect: EffectPublisher<SplashEffect>,
        silent: Boolean,
    ) {
        runWithDispatcher(Dispatchers.IO) { component ->
            val userRepository = ServiceLocator.provideUserRepository(
                component.application,
                component.config
            )
            // Login is read from subscriptionScope at the moment of saving, not from SplashState,
            // so force is true for any auth state other than USER.
            val isUserLoggedIn = subscriptionScope.state.value.authState == AuthState.USER
            // Guests force the update since there is no user profile to sync against.
            UpdateDeviceSettingsInvoker(
                force = !isUserLoggedIn,
                userRepository = userRepository,
                deviceSettings = deviceSettings
            ).catch { e ->
                handlePermissionException(e, subscriptionScope, null) {
                    emitEffect(SplashEffect.NavigateHome)
                }
            }.collect { deviceSettings ->
                subscriptionScope.setDeviceSettings(deviceSettings)
                // With silent set, the settings are still written to subscriptionScope; only the
                // effect is left out.
                if (!silent) {
                    emitEffect(
                        SplashEffect.PublishDeviceSettings(deviceSettings)
                    )
                }
            }
        }
    }
}
