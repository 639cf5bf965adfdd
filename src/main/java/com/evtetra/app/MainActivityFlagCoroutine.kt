/*
 * Copies the UI state's current isLoading value into the given boolean state through
 * MainScreenHelper.setBooleanState, once per call.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.store.AppState

class MainActivityFlagCoroutine(private val flag: MutableState<Boolean>, private val state: State<AppState>) {
    suspend operator fun invoke() {
        MainScreenHelper.setBooleanState(flag, MainActivity.Content.getUiState(state).isLoading)
    }
}
