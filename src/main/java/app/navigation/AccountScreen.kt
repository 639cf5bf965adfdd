package app.navigation

import androidx.compose.runtime.Composable
import app.splash.SplashScreen
import com.evtetra.app.MainApplication
import com.evtetra.app.MainViewModel
import app.update.VersionUpdate
import message.PendingMessage

class AccountScreen(
    private val navController: w6.w_2,
    private val onNavigate: (PendingMessage) -> Unit,
	private val tracker: VersionUpdate,
    private val onNewsletterToggle: (Boolean) -> Unit,
    private val application: MainApplication,
    private val dialogHost: MainViewModel,
) {
    /**
     * The entry is unused. Arguments are passed by position, so their order must match
     * SplashScreen's parameters.
     */
    @Composable
    operator fun invoke(entry: w6.h_2) {
      // The explicit import selects app.splash.SplashScreen, not the same-package class.
      SplashScreen(
            navController, onNavigate, tracker,
            onNewsletterToggle, application, dialogHost
        )
    }
}
