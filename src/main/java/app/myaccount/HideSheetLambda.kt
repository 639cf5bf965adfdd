/*
 * Invoking it writes false into the shared visibility state, like the dialog callback.
 */
package app.myaccount

import androidx.compose.runtime.MutableState

class HideSheetLambda(
    private val dialogVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        dialogVisible.value = false
    }
}
