/*
 * A callable tab-click handler that writes its index into selectedTabIndex. If a callback is
 * present, it then reports the structure's title and that index as a SelectIndexAction.
 */
package app.ui.structure

import app.ui.action.SelectIndexAction
import app.pages.UiStructureProperties.getTitle
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class TabSelectAction(
    val selectedIndex: Int,
    val onTabSelected: ((PendingMessage) -> Unit)?,
    val structure: UIStructure
) : () -> Unit {
    override fun invoke() {
        selectedTabIndex.value = selectedIndex
        onTabSelected?.let {
            val title = getTitle(structure)
            val selectedIndex = selectedTabIndex.value
            onTabSelected.invoke(SelectIndexAction(title, selectedIndex))
        }
    }
}
