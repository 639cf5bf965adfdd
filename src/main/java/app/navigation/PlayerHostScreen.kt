package app.navigation

import androidx.compose.runtime.Composable
import app.search.SearchScreen
import com.evtetra.app.MainViewModel
import message.PendingMessage

class PlayerHostScreen(
    private val navController: w6.w_2,
    private val scaffoldState: l0.z3_2,
    private val onNavigate: (PendingMessage) -> Unit,
	private val host: MainViewModel,
) {
    /**
     * Ignores the entry and renders SearchScreen from the injected scaffold state and host only.
     */
    @Composable
    operator fun invoke(entry: w6.h_2) {
        SearchScreen(
            navController = navController,
            scaffoldState = scaffoldState,
            onNavigate = onNavigate,
			host = host
        )
    }
}
