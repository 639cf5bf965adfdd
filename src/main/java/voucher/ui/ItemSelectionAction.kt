package voucher.ui

import app.auth.models.DynamicOptions
import p0.h1_2

class ItemSelectionAction(
    private val items: List<DynamicOptions?>?,
    private val indexProvider: h1_2,
    private val onItemSelected: (DynamicOptions) -> Unit,
    private val onSelectionDone: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        items?.let { listItem ->
            val selectedItem: DynamicOptions? = listItem[indexProvider.b()]
            selectedItem?.let { item ->
                onItemSelected(item)
                // Completion is reported only after a non-null item was delivered.
                onSelectionDone()
            }
        }
    }
}
