/*
 * Handles a tap on a bottom navigation tab: it clears the sheet flag, sends an active message,
 * then navigates to the tab's route unless that route is already current.
 */
package app.nav.bottom

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.ui.action.SetActiveAction
import messages.PendingMessage

class BottomNavClickAction(
    private val onNavigate: (PendingMessage) -> Unit,
    private val navController: NavController,
    private val item: NavigationItem,
    private val sheetOpen: MutableState<Boolean>,
    private val items: List<NavigationItem>
) : () -> Unit {
    override fun invoke() {
        sheetOpen.value = false
        onNavigate(SetActiveAction(true))
        val currentRoute = navController.currentDestination?.route
        // Comparing routes first means that tapping the current tab does not push it again.
        if (currentRoute != item.route) {
            navController.navigate(item.route, NavigateToFirstItem(items))
        }
    }
}
