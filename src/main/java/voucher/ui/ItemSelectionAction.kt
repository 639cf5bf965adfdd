/*
 * Callable click action that forwards the item at the current index, then signals that selection
 * is done.
 */
package voucher.ui

import app.auth.models.DynamicOptions
import androidx.compose.runtime.MutableIntState

class ItemSelectionAction(
    private val items: List<DynamicOptions?>?,
    private val indexProvider: MutableIntState,
    private val onItemSelected: (DynamicOptions) -> Unit,
    private val onSelectionDone: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        items?.let { listItem ->
            val selectedItem: DynamicOptions? = listItem[indexProvider.intValue]
            selectedItem?.let { item ->
                onItemSelected(item)
                onSelectionDone()
            }
        }
    }
}
