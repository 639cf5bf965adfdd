/*
 * Hosts the settings page. A SettingsViewModel built from the given structure string loads the
 * state. While that state is loading, only a LanguageDropdown is shown; afterwards a Scaffold body
 * renders the loaded structure as a dynamic overlay, with actions routed through a
 * SettingsActionHandler bound to the view model. Two effects push the crash reporting and
 * analytics opt-ins to Crashes and to setAnalyticsEnabled whenever those values change. The top
 * bar label is the title found in the structure's customProperties.
 */
package app.settings4

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.subscription.setAnalyticsEnabled
import app.subscription.renderingContext as toPageHost
import app.ui.composables.LanguageDropdown
import app.ui.composables.navigateToError
import app.ui.composables.topBarForAlignment
import app.ui.structure.renderDynamicOverlay
import app.ui.theme.toUIStructure as fromContentItem
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.app.MainApplication
import settings.SettingsState
import androidx.navigation.NavHostController

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun renderSettingsScreen(
    navController: NavHostController,
    structure: String,
    application: MainApplication
) {
    // On a network error, the error screen's retry action reloads the same structure string. The
    // view model outlives a recreated activity, so it is handed this composition's onError, whose
    // navController is the current one.
    val onError: (SettingsViewModel) -> Unit = { viewModel ->
        navController.navigateToError(
            nextAction = LoadStructureAction(
                viewModel = viewModel,
                structure = structure
            )
        )
    }
    // viewModel() returns a stored instance when one exists and ignores the factory in that case,
    // so the also block reassigns onNetworkError on every composition.
    val viewModel: SettingsViewModel = viewModel<SettingsViewModel>(
        factory = SettingsViewModelFactory(
            structure = structure,
            onNetworkError = onError
        )
    ).also { it.onNetworkError = onError }
    // Until the flow emits, an empty SettingsState serves as the initial value.
    val settingsState by viewModel.state.collectAsState(SettingsState())
    // Remembered so the top bar can read the title that the Scaffold body writes further down; it
    // starts empty, so the label is blank until the body has run.
    val title = remember { mutableStateOf("") }
    // Returning early skips the effects and the Scaffold below, so they are composed only after
    // loading ends.
    if (settingsState.isLoading) {
        LanguageDropdown()
        return
    }
    // Keyed on the opt-in value, this effect reruns only when that value changes, and a null
    // opt-in leaves crash reporting as it was.
    LaunchedEffect(settingsState.deviceSettings.crashReportingOptIn) {
        settingsState.deviceSettings.crashReportingOptIn?.let {
            Crashes.setEnabled(it)
        }
    }
    // Same pattern as the crash effect: analytics is switched only for a non-null opt-in, and only
    // when that value changes.
    LaunchedEffect(settingsState.deviceSettings.analyticTrackingOptIn) {
        settingsState.deviceSettings.analyticTrackingOptIn?.let {
            setAnalyticsEnabled(application, it)
        }
    }
    Scaffold(
        topBar = {
            topBarForAlignment(
                navController = navController,
                label = title.value,
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) {
        val uiStructure = settingsState.structure?.let { fromContentItem(it) }
        uiStructure?.apply {
            // A missing customProperties or title, or a value that is not a string, makes the
            // lookup throw, and runCatching turns that into an empty title.
            title.value = runCatching {
                this.data["customProperties"].asJsonObject["title"].asString
            }.getOrDefault("")
            // The page host is built from the current context cast to Activity, so this cast only
            // succeeds when the composition is hosted directly by an Activity.
            renderDynamicOverlay(
                page = this,
                pageHost = toPageHost(LocalContext.current as Activity),
                state = settingsState,
                actionHandler = SettingsActionHandler(viewModel),
                navController = navController
            )
        }
    }
}
