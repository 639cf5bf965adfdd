package com.evtetra.app

import androidx.compose.material.ModalBottomSheetState

class MainActivityCoroutine15(private val drawerState: ModalBottomSheetState) {
    suspend fun invoke() {
        // Suspends the caller until drawerState.hide() returns; nothing else runs here.
        drawerState.hide()
    }
}
