/*
 * Resolves the remote configuration on the main dispatcher and then starts the app state from it.
 * A freshly fetched config is saved as JSON under "appConfiguration", and a null one is replaced
 * by the saved copy. If no config results and triggerGeofencing is set, the view model loads the
 * config again. Otherwise InitAppState is dispatched.
 */
package com.evtetra.app

import appcontainer.application
import analytics.AppServices as PackedSizeHelpers
import app.store.Action
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence2.PlatformPersistence.getString
import persistence2.PlatformPersistence.setString
import unnamed.RemoteConfiguration

class FetchRemoteConfigCoroutine(private val viewModel: MainViewModel,private val remoteConfig: RemoteConfiguration?, private val triggerGeofencing: Boolean, private val scope: CoroutineScope) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // Store a freshly fetched configuration, otherwise fall back to the stored one
            viewModel.remoteConfig = with(PackedSizeHelpers.connector.application) {
                // The also block returns the fetched config unchanged, so it is both saved and
                // assigned.
                remoteConfig?.also {
                    setString(this, "appConfiguration", Gson().toJson(it))
                } ?: run {
                    // Here this@with is the application. Gson returns null for a null or empty
                    // string, so viewModel.remoteConfig can still end up null.
                    Gson().fromJson(getString(this@with, "appConfiguration"), RemoteConfiguration::class.java)
                }
            }

            // A null config with triggerGeofencing false still reaches InitAppState, using empty
            // content-type lists.
            if (viewModel.remoteConfig == null && triggerGeofencing)
                viewModel.loadRemoteConfig(scope, false)
            else {
                // A missing "http.agent" property becomes an empty user agent.
                val agent: String = System.getProperty("http.agent") ?: ""
                viewModel.dispatch(Action.InitAppState(
                        userAgent = agent,
                        favsContentTypes = viewModel.remoteConfig?.favsContentTypes ?: emptyList(),
                        walletContentTypes = viewModel.remoteConfig?.walletContentTypes ?: emptyList(),
                        deviceLanguage = Locale.getDefault().language
                ))
            }
        }
    }

}
