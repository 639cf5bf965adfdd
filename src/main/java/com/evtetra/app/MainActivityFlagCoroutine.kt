package com.evtetra.app

import p0.MutableState
import p0.State
import app.store.AppState

class MainActivityFlagCoroutine(private val flag: MutableState<Boolean>, private val state: State<AppState>) {
    suspend operator fun invoke() {
        // Copies the current isLoading value into the flag once per call; later changes are not
        // tracked.
        MainScreenHelper.setBooleanState(flag, MainActivity.Content.getUiState(state).isLoading)
    }
}
