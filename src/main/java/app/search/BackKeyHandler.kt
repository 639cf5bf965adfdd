/*
 * Handles key events: when the Back key is released, it hides the software keyboard if a
 * controller exists and then calls onBack.
 */
package app.search

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

class BackKeyHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onBack: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only ACTION_UP is checked, so onBack runs once per press rather than on both key down
        // and key up.
        if ((Key(event.nativeKeyEvent.keyCode) == Key.Back) && event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP) {
            keyboardController?.hide()
            onBack()
        }
        // Always false, so the event is never reported as consumed and other handlers still
        // receive it.
        return false
    }
}
