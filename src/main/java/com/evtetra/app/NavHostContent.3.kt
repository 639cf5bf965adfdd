package com.evtetra.app

import androidx.compose.foundation.layout.Column
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import details.BottomSheetViewModel
import nav.MainNavHost
import app.store.AppState

/**
 * Reading isVisible and showDialog values here makes this recompose when either changes;
 * showDialog drives the player flag.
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
            isVisible = isVisible.value,
            viewModel = viewModel,
            showPlayer = showDialog.value,
            configStructure = MainActivity.Content.getUiState(uiState).configStructure,
            modalBottomSheetState = drawerState,
            store = activity.mainExecutor,
        )
    }
}
