/*
 * Navigation options for leaving the splash screen. They remove Splash itself from the back stack,
 * report true to onSuccess, and then dispatch a publications event.
 */
package app.splash

import app.analytics.AppUtils
import androidx.navigation.NavOptionsBuilder

internal class SplashNavigation(
    private val onSuccess: (Boolean) -> Unit
) : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(navController: NavOptionsBuilder) {
        navController.popUpTo("Splash", PopUpToInclusive)
        // Dispatch the result to the callback
        onSuccess(true)
        AppUtils.dispatchEvent(AppUtils.publicationsProvider.createEvent())

    }
}
