package app.navigation

import androidx.compose.runtime.Composable
import app.personalinfo2.PersonInfoScreen

/**
 * Экран личной информации.
 */
class SplashScreen(
    private val navController: w6.w_2,
) {
    /**
     * Ignores the back-stack entry. PersonInfoScreen receives only the nav controller.
     */
    @Composable
    operator fun invoke(backStackEntry: w6.h_2) {
        PersonInfoScreen(navController)
    }
}
