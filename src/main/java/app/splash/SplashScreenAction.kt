/*
 * Starts the splash launch check only once a configuration structure exists. With a null structure
 * it does nothing.
 */
package app.splash

import evtetra.artifact.rendering.ui.model.UIStructure
import splash.SplashIntent

internal class SplashScreenAction(private val structure: UIStructure?, private val viewModel: SplashViewModel) {
    operator fun invoke() {
        if (structure != null) {
             viewModel.dispatch(SplashIntent.LaunchCheck)
        }
    }
}
