/*
 * Adapts a back-stack entry to the splash composable from app.splash. The six dependencies are
 * fixed at construction and forwarded unchanged, in the same order, on every invocation.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.splash.SplashScreen
import com.evtetra.app.MainApplication
import com.evtetra.app.MainViewModel
import app.update.VersionUpdate
import messages.PendingMessage
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

class AccountScreen(
    private val navController: NavHostController,
    private val onNavigate: (PendingMessage) -> Unit,
	private val tracker: VersionUpdate?,
    private val onNewsletterToggle: (Boolean) -> Unit,
    private val application: MainApplication,
    private val dialogHost: MainViewModel,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
      // This resolves to the imported app.splash.SplashScreen, because an explicit import wins
      // over the same-named class in this package. The entry is not read.
      SplashScreen(
            navController, onNavigate, tracker,
            onNewsletterToggle, application, dialogHost
        )
    }
}
