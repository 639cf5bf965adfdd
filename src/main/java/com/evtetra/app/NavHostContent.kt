package com.evtetra.app

import app.analytics.AnalyticsListener
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.pages.UiDefaults
import kotlinx.coroutines.CoroutineScope
import screens.ErrorContent
import app.ui.composables.SplashScreen
import app.store.AppState
import unnamed.ConfigNavHostState
import unnamed.getConfigNavHostState

// Shows the app content once the structure is loaded, otherwise an error or splash screen
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavHostContent(
    innerPadding: PaddingValues,
    activity: MainActivity,
    drawerState: ModalBottomSheetState,
    viewModel: MainViewModel,
    contentVisible: MutableState<Boolean>,
    state: State<AppState>,
    configState: MutableState<ConfigNavHostState>,
    analyticsListener: MutableState<AnalyticsListener?>,
    scope: CoroutineScope
) {
    // Only the scaffold's top and bottom insets are applied; horizontal padding is ignored.
    Box(
        modifier = Modifier.padding(
            top = innerPadding.calculateTopPadding(),
            bottom = innerPadding.calculateBottomPadding()
        )
    ) {
        if (state.value.structure != null) {
            // This writes state during composition, so it runs again on every recomposition while
            // a structure is loaded.
            configState.value = getConfigNavHostState(state.value.structure)
            val hasListener = analyticsListener.value != null
            // Read again from state after the null check above.
            val structure = state.value.structure!!
            val versionUpdate = state.value.versionUpdate
            // Keyed on contentVisible so the same setter instance survives recompositions.
            val onVisibilityChange = remember(contentVisible) { StateSetter(contentVisible) }
            activity.ContentHost(
                hasListener,
                structure,
                versionUpdate,
                drawerState,
                viewModel,
                onVisibilityChange,
            )
        } else {
            // The splash shows while loading. The error screen with retry appears only after
            // initiation has failed.
            if (state.value.appInitiationFailed)
                ErrorContent(
                    action = RetryLoadAction(viewModel, scope)
                )
            else
                SplashScreen(colorProvider = UiDefaults.emptyProvider)
        }
    }
}
