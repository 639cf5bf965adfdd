/*
 * Click handler for one item in the More grid: it first reports dismissal through onDismiss with
 * SetActiveAction(true), then navigates to the route of items[index] using NavigateToMoreItem
 * options; index must lie within items.
 */
package app.nav.bottom

import androidx.navigation.NavController
import app.navigation2.MoreNavItemsState
import messages.PendingMessage
import app.ui.action.SetActiveAction

class NavItemClick(
    private val onDismiss: ((PendingMessage) -> Unit)? = null,
    private val navController: NavController,
    private val items: List<NavigationItem>,
    private val index: Int,
    private val moreNavItemsState: MoreNavItemsState
): () -> Unit {
    override fun invoke() {
        onDismiss?.invoke(SetActiveAction(true))
        navController.navigate(
            route = items[index].route,
            builder = NavigateToMoreItem(moreNavItemsState)
        )
    }
}
