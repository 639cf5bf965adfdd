/*
 * Selects the item when it expands, otherwise its parent; a parentless item selects nothing.
 */
package app.ui.composables

class ExpandToggleHandler(
    val item: TabItem,
    val onSelect: (TabItem) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(expanded: Boolean) {
        if (expanded) onSelect(item) else (item.parent?.let(onSelect))
    }
}
