/*
 * Reports the item when selected, otherwise its parent, passing null when there is none.
 */
package app.ui.composables

class SelectParentAction(
    val item: TabItem,
    val onSelect: (TabItem?) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) onSelect(item) else onSelect(item.parent)
    }
}
