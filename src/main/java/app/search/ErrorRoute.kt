/*
 * Compose destination that shows ErrorScreen with the host's nav controller and the serializable
 * value stored under "data", or null when the entry has no arguments.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
class ErrorRoute(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        ErrorScreen(
            navController,
            backStackEntry.arguments?.getSerializable("data")
        )
    }
}
