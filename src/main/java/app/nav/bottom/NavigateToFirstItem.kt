/*
 * Navigation options that pop up to the first item's route and launch single top; items must not
 * be empty.
 */
package app.nav.bottom

import androidx.navigation.NavOptionsBuilder

class NavigateToFirstItem(
    private val items: List<NavigationItem>
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(Navigate: NavOptionsBuilder) {
        Navigate.popUpTo(items[0].route, PopUpToInclusive)
        Navigate.launchSingleTop = true
    }
}
