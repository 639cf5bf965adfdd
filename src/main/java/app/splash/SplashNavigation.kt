package app.splash

import app.analytics.AppUtils
import w6.a0_2

internal class SplashNavigation(
    private val onSuccess: (Boolean) -> Unit
) : (a0_2) -> Unit {
    /**
     * onSuccess always receives true here, and runs before the event is dispatched.
     */
    override operator fun invoke(navController: a0_2) {
        navController.a("Splash", PopUpToInclusive)
        // Dispatch the result to the callback
        onSuccess(true)
        AppUtils.dispatchEvent(AppUtils.publicationsProvider.createEvent())

    }
}
