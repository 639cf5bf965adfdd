/*
 * Opens the game details composable for a back-stack entry. The id, structure and showNewsLetter
 * values come from its string arguments, and navigation events go to the stored callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.gamedetails.GameDetailsScreen
import messages.PendingMessage
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class ArticleScreen(
    private val navController: NavHostController,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
          // showNewsLetter is true only when the argument equals "true" ignoring case, through
          // String.toBoolean. Any other text, or no argument, gives false. Both id and structure
          // default to empty strings.
          GameDetailsScreen(
                navController,
                id = runCatching { backStackEntry.arguments?.getString("id") ?: "" }.getOrDefault(""),
                showNewsLetter = backStackEntry.arguments?.getString("showNewsLetter")?.toBoolean() ?: false,
                onNavigate = onNavigate,
                structure = backStackEntry.arguments?.getString("structure") ?: ""
            )

    }
}
