/*
 * Shows PersonInfoScreen with the stored navigation controller. The back-stack entry and its
 * arguments are ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.personalinfo2.PersonInfoScreen
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/**
 * Экран личной информации.
 */
class SplashScreen(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // AccountScreen does not call this class, because its explicit import of
        // app.splash.SplashScreen takes precedence.
        PersonInfoScreen(navController)
    }
}
