/*
 * Tap callback that drops the current focus without forcing it, whatever the tap position.
 */
package app.personalinfo2

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class CloseOnTapAction(private val focusManager: FocusManager) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        focusManager.clearFocus(false)

    }
}
