/*
 * Toggles the More sheet from its tab. It flips the shared expanded flag. If the modal sheet is
 * already expanded, it only sends an active message. Otherwise it sends a deselect message and
 * asks the view model to show the More sheet.
 */
package app.nav.bottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import app.details.BottomSheetViewModel
import app.navigation2.BottomSheetIntent
import app.navigation2.MoreNavItemsState
import structure.Structure
import app.ui.action.SetActiveAction
import app.ui.action.SetSelectedAction
import messages.PendingMessage

@OptIn(ExperimentalMaterialApi::class)
class NavExpandAction(
    private val items: List<Structure>?,
    private val sheetState: ModalBottomSheetState,
    private val onItemSelected: (PendingMessage) -> Unit,
    private val viewModel: BottomSheetViewModel,
    private val routeItems: List<NavigationItem>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With null items, nothing happens and the flag stays as it was.
        val structures = items ?: return
        // The flag is flipped before the sheet state is checked, so it changes on every call with
        // non-null items.
        expanded.value = !isSheetOpen(expanded)
        if (sheetState.currentValue === ModalBottomSheetValue.Expanded) {
            onItemSelected(SetActiveAction(true))
        } else {
            onItemSelected(SetSelectedAction(false))
            viewModel.dispatch(
                BottomSheetIntent.ShowMoreNavBottomSheet(
                    MoreNavItemsState(structures, routeItems[0].route)
                )
            )
        }
    }
}
