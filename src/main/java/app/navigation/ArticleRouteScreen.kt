package app.navigation

import androidx.compose.runtime.Composable
import app.ui.structure.ScreenContent
import message.PendingMessage

class ArticleRouteScreen(
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
        // A missing "data" argument reaches ScreenContent as null, not as an empty string.
        ScreenContent(
            onNavigate = onNavigate,
            data = backStackEntry.D?.getString("data")
        )
    }
}
