/*
 * Fetches the available auth flow options for the redirect URL and labels each one with the title
 * and icon from the config's login options, with a loading flag shown while this runs. More than
 * one option opens the selection dialog, exactly one is passed straight to HandleSelectedAuthFlow
 * on Dispatchers.Default, and an empty result only clears loading. A failed fetch clears loading
 * and passes the error to BaseStore.handlePermissionException with a callback that raises an error
 * toast. Every state update is a copy of the constructor's state, not of any later state.
 */
package app.authdialog2

import appcontainer.config
import appcontainer.application
import app.auth.models.Option
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import appcontainer.AppComponent
import authentication.cases.DefaultGetAuthFlowOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import persistence2.PlatformPersistence.getString
import store.BaseStore

class FetchAuthFlowOptions(
    private val onStateChange: (AuthState) -> Unit,
    private val state: AuthState,
    private val flowOption: AuthAction.GetAuthFlowOptions,
    private val store: AuthStore,
    private val onEvent : (DialogEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, dependencies: AppComponent) {
        onStateChange(state.copy(showDynamicAuthLoading = true))
        val getAuthFlows =
            DefaultGetAuthFlowOptions(
                ServiceLocator.provideNetworkConfig(
                    dependencies.application,
                    dependencies.config
                )
            )
        // The language is the saved "translateLanguage" value, or the config's default language
        // when nothing is saved.
        getAuthFlows.invoke(
            flowOption.redirectUrl,
            getString(dependencies.application, "translateLanguage")
                ?: dependencies.config.defaultLanguage,
            dependencies.config.projectKey
        ).catch { error ->
            onStateChange(state.copy(showDynamicAuthLoading = false))
            BaseStore.handlePermissionException(
                error,
                store.sessionState,
                null,
                { onEvent(DialogEffect.ShowErrorToast(null)) }
            )
        }.collect { options ->
            val configFeatures = store.sessionState.state.value.configFeatures
            // Login options are decoded once and cached on the config features
            val mappedLoginOptions = configFeatures.mappedLoginOptions
                ?: configFeatures.loginOptions?.let { Json.decodeFromString<Map<String, Option>?>(it) }.also {
                    // If loginOptions is absent the cache stays null, so each later emission tries
                    // again.
                    configFeatures.mappedLoginOptions = it
                }

            options.forEach { auth ->
                val discriminator = auth.discriminator
                val option = mappedLoginOptions?.get(discriminator)
                // Discriminators missing from the map get empty strings for title and icon,
                // overwriting whatever was there.
                auth.title = option?.title ?: ""
                auth.icon = option?.icon ?: ""
            }

            // For example, two options open the dialog listing both, while one option skips the
            // dialog entirely.
            if (options.size > 1) {
                onStateChange(
                    state.copy(
                        showDynamicAuthFlowDialog = true,
                        showDynamicAuthLoading = false,
                        dynamicAuthState = OptionState.MultiOptions(options)
                    )
                )

            } else {
                val option = options.firstOrNull() ?: run {
                    onStateChange(state.copy(showDynamicAuthLoading = false))
                    // This returns from this emission's lambda only, so collection still handles
                    // any later emissions.
                    return@collect
                }
                // Loading is not cleared here; HandleSelectedAuthFlow's web branch clears it
                // itself.
                runWithDispatcher(
                    Dispatchers.Default,
                    HandleSelectedAuthFlow(
                        AuthAction.SelectAuthFlow(option),
                        state,
                        store,
                        onStateChange,
                        onEvent
                    )::invoke
                )
            }
        }
    }

    object  FetchAuthFlowOptionsCatchAction : Function0<Unit> {
        override fun invoke() {
            DialogEffect.ShowErrorToast(null)
        }

    }
}
