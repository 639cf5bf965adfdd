package app.navigation

import androidx.compose.runtime.Composable
import help2.HelpScreen

class StructureScreen(
    private val navController: w6.w_2,
) {
    @Composable
    operator fun invoke(entry: w6.h_2) {
        // A missing "structure" argument reaches HelpScreen as an empty string.
        val id = entry.D?.getString("structure") ?: ""
        HelpScreen(navController, structure = id)
    }
}
