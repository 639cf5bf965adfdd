/*
 * Confirms the chosen option: looks it up by the shared index, passes it to onConfirm, then calls
 * onCancel.
 */
package app.payment.ui

import androidx.compose.runtime.MutableState
import subscription.remote.models.Options

class OptionConfirmAction(
    private val options: List<Options>?,
    private val selectedIndex: MutableState<Int?>,
    private val onConfirm: (Options) -> Unit,
    private val onCancel: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        options?.let { list ->
            val index = selectedIndex.value ?: 0
            list.getOrNull(index)?.let { selected ->
                onConfirm(selected)
                onCancel()
            }
        }
    }
}
