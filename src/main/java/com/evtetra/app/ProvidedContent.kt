/*
 * Wraps the navigation host in composition locals: the layout direction from densityState and the
 * AppTheme value from themeState are provided to everything NavHostContent composes, and the
 * remaining arguments pass straight through.
 */
package com.evtetra.app

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import app.details.BottomSheetViewModel
import androidx.compose.ui.unit.LayoutDirection
import app.store.AppState
import app.ui.theme.AppColors as AppTheme
import app.pages.UiDefaults.colorPaletteProvider as LocalAppTheme

@Composable
fun ProvidedContent(
    densityState: MutableState<LayoutDirection>,
    themeState: MutableState<AppTheme>,
    activity: MainActivity,
    showLoading: MutableState<Boolean>,
    viewModel: BottomSheetViewModel,
    drawerState: ModalBottomSheetState,
    showDialogState: MutableState<Boolean>,
    uiState: State<AppState>,
) {
    // Reading both value properties here subscribes this composable to them, so changing either
    // state recomposes the provider and pushes the new direction or theme down the tree.
    CompositionLocalProvider(
        LocalLayoutDirection provides densityState.value,
        LocalAppTheme provides themeState.value,
        content = {
            NavHostContent(
                activity,
                showLoading,
                viewModel,
                drawerState,
                showDialogState,
                uiState,
            )
        }
    )
}
