/*
 * When invoked, navigates the held controller to the held route. The navigation options come from
 * NavOptionsLambda, which is built from the same controller.
 */
package app.ui.structure

import androidx.navigation.NavController
import app.ui.structure.NavigateToPlansLambda as NavOptionsLambda

internal class RouteNavigateAction(
    private val navController: NavController,
    private val route: String,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route, NavOptionsLambda(navController))
    }
}
