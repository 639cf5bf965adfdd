/*
 * Holds three NavHostContent overloads that make up the main screen. The Scaffold overload puts
 * ProvidedContent in the bottom bar, DialogContent in the snackbar host and MainScaffoldContent in
 * the body. That body calls the first overload, which picks the loaded app, an error screen or the
 * splash screen from the app state. The Column overload draws the bottom navigation from the
 * activity's nav controller and the current structure.
 */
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
import app.ui.composables.ErrorContent
import app.ui.composables.Content as SplashScreen
import app.store.AppState
import unnamed.ConfigNavHostState
import unnamed.getConfigNavHostState
import app.details.BottomSheetViewModel
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import messages.PendingMessage
import app.navigation2.BottomSheetState
import androidx.compose.ui.unit.LayoutDirection
import app.ui.theme.AppColors
import androidx.compose.foundation.layout.Column
import app.nav.bottom.BottomNavigationBar as MainNavHost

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
    configState: MutableState<ConfigNavHostState?>,
    analyticsListener: MutableState<AnalyticsListener?>,
    scope: CoroutineScope
) {
    Box(
        modifier = Modifier.padding(
            top = innerPadding.calculateTopPadding(),
            bottom = innerPadding.calculateBottomPadding()
        )
    ) {
        // A non-null configStructure selects the app branch, and configState is rewritten from it
        // on every recomposition of this branch.
        if (state.value.configStructure != null) {
            configState.value = getConfigNavHostState(state.value.configStructure)
            val hasListener = analyticsListener.value != null
            // The assertion holds because the same state value was just checked for null.
            val structure = state.value.configStructure!!
            val versionUpdate = state.value.versionUpdate
            // Keyed on the MutableState instance, so ContentHost gets the same callback across
            // recompositions and a new one only when a different state object is passed.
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
            // With no structure, a failed initiation shows the error screen, whose retry runs
            // RetryLoadAction in the given scope; otherwise the splash shows with an empty
            // callback.
            if (state.value.appInitiationFailed)
                ErrorContent(
                    reloadAction = RetryLoadAction(viewModel, scope)
                )
            else
                SplashScreen {}
        }
    }
}

/**
 * The Scaffold state drives its snackbars, and loadingFlag goes both to the bottom bar and, as
 * contentVisible, to the body.
 */
@Composable
internal fun NavHostContent(
    snackbarHost: ScaffoldState,
    coroutineScope: MutableState<LayoutDirection>,
    articleCategories: MutableState<AppColors>,
    activity: MainActivity,
    loadingFlag: MutableState<Boolean>,
    bottomSheetViewModel: BottomSheetViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    showLoading: MutableState<Boolean>,
    appState: State<AppState>,
    pendingMessage: MutableState<PendingMessage?>,
    bottomSheetState: State<BottomSheetState>,
    articleViewModel: MainViewModel,
    configNavHostState: MutableState<ConfigNavHostState?>,
    analyticsListener: MutableState<AnalyticsListener?>,
    scope: CoroutineScope
) {
    // Scaffold with bottom bar, snackbar host and main content; the rest uses defaults
    Scaffold(
        scaffoldState = snackbarHost,
        bottomBar = { ProvidedContent(coroutineScope, articleCategories, activity, loadingFlag, bottomSheetViewModel, modalBottomSheetState, showLoading, appState) },
        snackbarHost = { DialogContent(it, snackbarHost, activity, pendingMessage) },
    ) {
        // it is the Scaffold's inner padding, which the first overload applies as top and bottom
        // padding so content clears the bottom bar.
        MainScaffoldContent(it, modalBottomSheetState, bottomSheetViewModel, activity, bottomSheetState, articleViewModel, loadingFlag, appState, configNavHostState, analyticsListener, scope)
    }
}

/**
 * Reads both MutableStates during composition, so the bar recomposes when either visibility flag
 * changes; the structure comes from MainActivity.Content.getUiState.
 */
@Composable
fun NavHostContent(
    activity: MainActivity,
    isVisible: MutableState<Boolean>,
    viewModel: BottomSheetViewModel,
    drawerState: ModalBottomSheetState,
    showDialog: MutableState<Boolean>,
    uiState: State<AppState>,
) {
    Column {
        MainNavHost(
            navController = activity.navController,
            visible = isVisible.value,
            bottomSheetViewModel = viewModel,
            sheetVisible = showDialog.value,
            structure = MainActivity.Content.getUiState(uiState).configStructure,
            modalBottomSheetState = drawerState,
            executor = activity.mainExecutor,
        )
    }
}
