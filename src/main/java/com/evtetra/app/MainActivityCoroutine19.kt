package com.evtetra.app

import androidx.compose.material.ModalBottomSheetState

class MainActivityCoroutine19(private val drawerState: ModalBottomSheetState) {
    suspend fun invoke() {
        // Suspends the caller until drawerState.show() returns; nothing else runs here.
        drawerState.show()
    }
}
