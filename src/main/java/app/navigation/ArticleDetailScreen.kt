package app.navigation

import androidx.compose.runtime.Composable
import competition.details.CompetitionDetailsScreen
import message.PendingMessage

/**
 * Экран деталей соревнования.
 */
class ArticleDetailScreen(
    private val navController: w6.w_2,
    private val onNavigate: (PendingMessage) -> Unit
    ) {
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
        // A missing "structure" becomes an empty string.
        val structureId = backStackEntry.D?.getString("structure") ?: ""

        // Any exception while reading "id" gives empty data instead of failing composition.
        CompetitionDetailsScreen(
            navController = navController,
            structure = structureId,
            data = runCatching { backStackEntry.D?.getString("id") ?: "" }.getOrDefault(""),
            onNavigate = onNavigate
        )
    }
}
