/*
 * Suspends for delayMillis, then calls advanceIndex with 1. Because delay is cancellable,
 * cancelling the coroutine during the wait skips the advance.
 */
package audiobook.ui

import app.artist.banner.advanceIndex as advancePage

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ProgressDelayCoroutine(
    private val delayMillis: Long,
    private val index: Int,
    private val progressState: MutableState<Int>
) {
    suspend fun run() {
        delay(delayMillis)
        advancePage(index, progressState, 1)
    }
}
