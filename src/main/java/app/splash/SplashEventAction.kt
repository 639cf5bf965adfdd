/*
 * An action callback that asks the splash view model to initialize each time it is invoked.
 */
package app.splash

import app.ui.action.ActionCallback
import splash.SplashIntent

class SplashEventAction(
    private val viewModel: SplashViewModel
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(SplashIntent.Initialize)
    }
}
