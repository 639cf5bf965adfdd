/*
 * Hides the given modal bottom sheet; invokeSuspend suspends until the hide animation ends.
 */
package com.evtetra.app

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class SheetHideCoroutine(private val sheetState: ModalBottomSheetState) {
    suspend fun invokeSuspend() {
        sheetState.hide()
    }
}
