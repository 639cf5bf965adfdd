package app.navigation

import androidx.compose.runtime.Composable
import app.gamedetails.GameDetailsScreen
import message.PendingMessage

class ArticleScreen(
    private val navController: w6.w_2,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
          // A missing id or structure becomes "", and a missing showNewsLetter becomes false. Any
          // text other than "true" (case ignored) also gives false.
          GameDetailsScreen(
                navController,
                id = runCatching { backStackEntry.D?.getString("id") ?: "" }.getOrDefault(""),
                showNewsLetter = backStackEntry.D?.getString("showNewsLetter")?.toBoolean() ?: false,
                onNavigate = onNavigate,
                structure = backStackEntry.D?.getString("structure") ?: ""
            )

    }
}
