/*
 * Navigation options for a More item: pop the back stack up to and including
 * moreNavItemsState.firstRoute, then push the new destination with launchSingleTop, so it is not
 * stacked twice on top.
 */
package app.nav.bottom

import androidx.navigation.NavOptionsBuilder
import app.navigation2.MoreNavItemsState

class NavigateToMoreItem(private val moreNavItemsState: MoreNavItemsState): (NavOptionsBuilder) -> Unit {
        override fun invoke(builder: NavOptionsBuilder) {
            builder.apply {
                popUpTo(
                    route = moreNavItemsState.firstRoute,
                    popUpToBuilder = PopUpToInclusive2
                )
                launchSingleTop = true
            }
        }
    }
