/*
 * Hands the entry's "data" serializable argument, together with the stored view model and
 * navigation controller, to SerializableContent.
 */
package app.navigation

import androidx.compose.runtime.Composable
import com.evtetra.app.MainViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/**
 * Детальный экран.
 */
class DataDetailScreen(
	private val host: MainViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // This is null when the entry has no arguments or no "data" key, and that null is passed
        // on unchanged.
        val data = backStackEntry.arguments?.getSerializable("data")
        SerializableContent(
            data = data,
            viewModel = host,
            navController = navController
        )
    }
}
