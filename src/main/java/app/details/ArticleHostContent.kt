/*
 * Shows the media bottom sheet and forwards each of its actions as a message; actions whose
 * toMessage() returns null are dropped.
 */
package app.details

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import messages.PendingMessage
import app.navigation2.BottomSheetState

@Composable
fun ArticleHostContent(
    state: BottomSheetState,
    sheetState: ModalBottomSheetState,
    onEvent: ((PendingMessage) -> Unit)?
) {
    MediaBottomSheet(state, sheetState) { action -> action.toMessage()?.let { onEvent?.invoke(it) } }
}
