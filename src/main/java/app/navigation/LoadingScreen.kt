package app.navigation

import androidx.compose.runtime.Composable
import app.about.ui.Content

class LoadingScreen(
    private val navController: w6.w_2,
) {
    @Composable
    operator fun invoke(entry: w6.h_2) {
        // A missing "structure" argument reaches Content as an empty string.
        val id = entry.D?.getString("structure") ?: ""
        Content(navController, structure = id)
    }
}
