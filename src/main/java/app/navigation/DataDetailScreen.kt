package app.navigation

import androidx.compose.runtime.Composable
import com.evtetra.app.MainViewModel

/**
 * Детальный экран.
 */
class DataDetailScreen(
	private val host: MainViewModel,
    private val navController: w6.w_2,
) {
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
        // A missing "data" value reaches DataDetails as null, with no type check here.
        val data = backStackEntry.D?.getSerializable("data")
        BottomSheetViewModel.DataDetails(
            data = data,
            host = host,
            navController = navController
        )
    }
}
