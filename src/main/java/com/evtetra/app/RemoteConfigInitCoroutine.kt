/*
 * Applies remote configuration once the UI state has a config structure. It first builds an
 * analytics tracker and then a consent manager, each only when none is stored yet. Each one is
 * published through its MutableState and through global holders. Last, it derives feature flags
 * from the config structure, stores them and dispatches them to the view model. On a repeated
 * call, a stored tracker or consent manager is reused instead of rebuilt.
 */
package com.evtetra.app

import app.analytics.AlwaysTrueProvider
import app.analytics.AnalyticsListener
import app.analytics.AnalyticsTracker2
import app.analytics.ContinuationHelpers
import app.analytics.SuperPropertiesComposer
import android.content.Context
import androidx.activity.a0_2
import app.auth.models.ConfigFeatures
import com.google.gson.Gson
import consent.ConsentManager
import consent.ConsentProvider
import consent.UsercentricsConsent
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import java.util.Locale
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.store.Action
import app.store.AppState
import app.splash.cookieManager
import app.subscription.isExternalSubscriptionFlowEnabled
import app.subscription.parseFeatureConfig
import tracking.TrackingSessionJob

internal class RemoteConfigInitCoroutine(
    private val state: State<AppState>,
    private val viewModel: MainViewModel,
    private val context: Context,
    private val activity: MainActivity,
    private val analyticsListener: MutableState<AnalyticsListener?>,
    private val cookieState: MutableState<ConsentManager?>,
    private val configFeaturesState: MutableState<ConfigFeatures>
) {
    suspend operator fun invoke() {

        // Without a config structure the call returns at once: no tracker, consent manager or
        // feature update is produced.
        val configStructure = MainActivity.Content.getUiState(state).configStructure ?: return
        // Analytics setup is skipped when the view model has no remote config or the config has no
        // analytics section.
        val analytics = viewModel.remoteConfig?.getAnalytics()
        if (analytics != null) {
            var tracker = analyticsListener.value
            val uiState = MainActivity.Content.getUiState(state)
            // The analytics section is serialised to JSON with Gson, and this one string feeds
            // both SuperPropertiesComposer and AnalyticsTracker2.
            val providersConfig: String = Gson()
                .toJson(analytics)
            if (tracker == null) {
                // This repeats the early-return condition against the UI state read just above.
                if (uiState.configStructure != null) {
                    val application = activity.application as MainApplication
                    val callback = SuperPropertiesComposer(
                        uiState,
                        providersConfig
                    )
                    val options = AnalyticsTracker2(application, callback, providersConfig)
                    tracker = options
                    // AlwaysTrueProvider is set only when the tracker exposes an adapter.
                    options.adapter?.provider = AlwaysTrueProvider
                    // When the tracker has a session, a TrackingSessionJob for it is launched in
                    // GlobalScope, so the job is not bound to this coroutine's lifetime.
                    options.session?.let { session ->
                        GlobalScope.launch(
                            block = TrackingSessionJob(session, null)
                        )
                    }
                    // The new tracker is also stored in ContinuationHelpers.currentDispatcher, a
                    // holder separate from analyticsListener.
                    ContinuationHelpers.currentDispatcher = tracker
                }
            }
            // The state is written back unconditionally. It receives the existing tracker, the
            // newly built one, or null if the second read found no config structure.
            analyticsListener.value = tracker
        }
        // Consent setup follows the same pattern as analytics and builds a manager only when
        // cookieState holds none.
        val cookie = viewModel.remoteConfig?.getCookie()
        if (cookie != null) {
            var cookieLogger = cookieState.value
            val uiState = MainActivity.Content.getUiState(state)
            if (cookieLogger == null) {
                if (uiState.configStructure != null) {
                    val settingId = cookie.settingId
                    // Both settingId and client must be non-null, and if either is missing
                    // cookieLogger stays null.
                    if (settingId != null) {
                        val client = cookie.client
                        if (client != null) {
                            // Locale.ROOT keeps the lowercasing independent of the device locale.
                            // For example, "UserCentrics" and "USERCENTRICS" both become
                            // "usercentrics" and map to Usercentrics, while any other name maps to
                            // null.
                            val lowerCaseClient = client.lowercase(Locale.ROOT)
                            val clientKey: ConsentProvider? = when (lowerCaseClient) {
                                "usercentrics" -> {
                                    ConsentProvider.Usercentrics
                                }
                                else -> null
                            }
                            if (clientKey != null) {
                                cookieLogger = when (clientKey) {
                                    ConsentProvider.Usercentrics -> {
                                        // The Usercentrics consent object is built from the
                                        // activity and the remote settingId, then wrapped in a
                                        // ConsentManager.
                                        val userCentricsCoreLogger = UsercentricsConsent(
                                            activity,
                                            settingId
                                        )
                                        ConsentManager(
                                            userCentricsCoreLogger
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Only a manager built in this call reaches this point, and it is stored in
                    // both a0_2.D and cookieManager.
                    if (cookieLogger != null) {
                        a0_2.D = cookieLogger
                        cookieManager = cookieLogger
                    }
                }
            }
            // As with the tracker, the state is rewritten even when it already held this manager.
            cookieState.value = cookieLogger
        }
        // Features are parsed from the config structure read at the start. The external
        // subscription flag, which also depends on the context, is assigned after parsing and
        // overrides the parsed value.
        val isExternalSubscriptionEnabled =
            isExternalSubscriptionFlowEnabled(configStructure, context)
        val features = parseFeatureConfig(configStructure)
        features.isExternalSubscriptionEnabled = isExternalSubscriptionEnabled
        configFeaturesState.value = features
        // The action carries the value just stored in configFeaturesState, which is the same
        // features object.
        val action = Action.UpdateConfigFeatures(configFeaturesState.value)
        viewModel.dispatch(action)
    }
}
