package com.evtetra.app

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspend wrapper so that service.show() can serve as the body of a launched coroutine.
 */
suspend fun resumeCoroutine(service: ModalBottomSheetState) {
    service.show()
}
