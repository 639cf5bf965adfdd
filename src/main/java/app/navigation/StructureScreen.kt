/*
 * Shows HelpScreen for a back-stack entry. It passes the controller and the entry's "structure"
 * string argument, which is empty when the arguments or the key are missing.
 */
package app.navigation

import androidx.compose.runtime.Composable
import help2.HelpScreen
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class StructureScreen(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("structure") ?: ""
        HelpScreen(navController, structure = id)
    }
}
