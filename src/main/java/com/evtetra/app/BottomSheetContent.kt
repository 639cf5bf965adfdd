/*
 * Renders the shared BottomSheet inside a column scope, wiring in the activity's navController and
 * mainExecutor as navigation and event handler. Reading sheetState.value here makes this
 * composable recompose whenever the sheet state changes.
 */
package com.evtetra.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.details.BottomSheet
import app.details.BottomSheetViewModel
import app.navigation2.BottomSheetState

@Composable
fun ColumnScope.BottomSheetContent(
    viewModel: BottomSheetViewModel,
    drawerState: ModalBottomSheetState,
    activity: MainActivity,
    sheetState: State<BottomSheetState>,
) {
    BottomSheet(
        bottomSheetState = sheetState.value,
        modalBottomSheetState = drawerState,
        navController = activity.navController,
        onEvent = activity.mainExecutor,
        bottomSheetViewModel = viewModel,
    )
}
