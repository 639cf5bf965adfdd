/*
 * Navigation options block that pops back to the "Splash" route with the imported options, then
 * reports true to the callback and dispatches a publications event.
 */
package app.subscription

import androidx.navigation.NavOptionsBuilder
import app.analytics.AppUtils
import app.splash.PopUpToInclusive as SplashPopUpOptions

class NavigateToSplashAction(private val callback: (Boolean) -> Unit) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // The pop is set first, so the callback and event fire only after the options carry it;
        // all three run when the builder block is applied.
        options.popUpTo("Splash", SplashPopUpOptions)
        callback(true)
        AppUtils.dispatchEvent(AppUtils.publicationsProvider.createEvent())
    }
}
