/*
 * Wraps the main navigation content in a Material modal bottom sheet layout. The sheet area shows
 * BottomSheetContent below a 1 dp spacer, and the body shows NavHostContent. Both receive
 * drawerState, so the sheet and the body content share one state object for showing and hiding it.
 */
package com.evtetra.app

import app.analytics.AnalyticsListener
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import app.details.BottomSheetViewModel
import kotlinx.coroutines.CoroutineScope
import app.navigation2.BottomSheetState as SheetUiState
import app.store.AppState
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import unnamed.ConfigNavHostState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScaffoldContent(
    innerPadding: PaddingValues,
    drawerState: ModalBottomSheetState,
    bottomSheetViewModel: BottomSheetViewModel,
    activity: MainActivity,
    sheetUiState: State<SheetUiState>,
    viewModel: MainViewModel,
    contentVisible: MutableState<Boolean>,
    state: State<AppState>,
    configState: MutableState<ConfigNavHostState?>,
    analyticsListener: MutableState<AnalyticsListener?>,
    scope: CoroutineScope
) {
    // Read during composition, so the sheet background follows the palette provided higher in the
    // tree.
    val currentColors = LocalColorPalette.current
    // Zero elevation means the sheet casts no shadow over the body; the state holders, view model
    // and scope pass straight through to NavHostContent unchanged.
    ModalBottomSheetLayout(
        sheetContent = {
            // The actions show the sheet before its content comes (the sheet's store publishes
            // it a moment later), and Material 1.12's show() finds no open position for an empty
            // sheet: a 1 dp line keeps one until the content takes its place.
            Spacer(Modifier.height(1.dp))
            BottomSheetContent(bottomSheetViewModel, drawerState, activity, sheetUiState)
        },
        sheetState = drawerState,
        sheetElevation = 0.dp,
        sheetBackgroundColor = currentColors.background,
        content = {
            NavHostContent(
                innerPadding,
                activity,
                drawerState,
                viewModel,
                contentVisible,
                state,
                configState,
                analyticsListener,
                scope
            )
        }
    )
}
