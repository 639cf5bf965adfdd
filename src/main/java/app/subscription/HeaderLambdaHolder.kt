/*
 * Exposes two shared composable lambdas: one draws the language dropdown, the other draws error
 * content wired to the reload action the caller passes in.
 */
package app.subscription

import androidx.compose.runtime.Composable
import app.ui.composables.ErrorContent
import app.ui.composables.LanguageDropdown

object HeaderLambdaHolder {
    /**
     * Both lambdas come from companion singletons, so every read returns the same object.
     */
    val headerLambda: @Composable () -> Unit = HeaderLambda.instance
    val reloadLambda: @Composable (() -> Unit) -> Unit = ReloadLambda.instance

    class HeaderLambda : @Composable () -> Unit {
        companion object {
            val instance = HeaderLambda()
        }

        @Composable
        override fun invoke() {
            LanguageDropdown()
        }
    }

    class ReloadLambda : @Composable (() -> Unit) -> Unit {
        companion object {
            val instance = ReloadLambda()
        }

        @Composable
        override fun invoke(reloadAction: () -> Unit) {
            ErrorContent(reloadAction)
        }
    }
}
