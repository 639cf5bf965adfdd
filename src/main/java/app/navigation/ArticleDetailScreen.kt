/*
 * Shows the competition details composable for a back-stack entry. It reads the "structure" and
 * "id" string arguments and passes the stored navigation callback as the network-error handler.
 */
package app.navigation

import androidx.compose.runtime.Composable
import competition.details.CompetitionDetailsScreen
import messages.PendingMessage
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/**
 * Экран деталей соревнования.
 */
class ArticleDetailScreen(
    private val navController: NavHostController,
    private val onNavigate: (PendingMessage) -> Unit
    ) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // A missing argument bundle or key yields an empty string, never null.
        val structureId = backStackEntry.arguments?.getString("structure") ?: ""

        CompetitionDetailsScreen(
            navController = navController,
            structure = structureId,
            gameId = runCatching { backStackEntry.arguments?.getString("id") ?: "" }.getOrDefault(""),
            onNetworkError = onNavigate
        )
    }
}
