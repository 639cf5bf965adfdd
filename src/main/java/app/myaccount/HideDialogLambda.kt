/*
 * Callback that writes false into a caller-owned Boolean state, hiding whatever reads it.
 */
package app.myaccount

import androidx.compose.runtime.MutableState

class HideDialogLambda(
    private val dialogVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        dialogVisible.value = false
    }
}
