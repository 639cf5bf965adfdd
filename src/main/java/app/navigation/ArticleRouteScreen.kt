/*
 * Renders ScreenContent from the entry's "data" argument, which is passed as nullable JSON text
 * with no default. Its events go to the stored callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.ui.structure.ScreenContent
import messages.PendingMessage
import androidx.navigation.NavBackStackEntry

class ArticleRouteScreen(
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ScreenContent(
            onEvent = onNavigate,
            json = backStackEntry.arguments?.getString("data")
        )
    }
}
