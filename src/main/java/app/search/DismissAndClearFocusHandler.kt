/*
 * Keyboard action handler that runs onDone first and then hides the software keyboard. The hide is
 * skipped when no controller is available.
 */
package app.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class DismissAndClearFocusHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        onDone()
        keyboardController?.hide()
    }
}
