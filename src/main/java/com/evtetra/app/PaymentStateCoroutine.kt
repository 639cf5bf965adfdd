package com.evtetra.app

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspend wrapper so that service.hide() can serve as the body of a launched coroutine.
 */
suspend fun paymentStateCoroutine(service: ModalBottomSheetState) {
    service.hide()
}
