/*
 * Shows only a back button, whose action, wrapped in ThrottledAction, pops the current destination
 * off the NavController held as repository.
 */
package app.gamedetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ui.render.ThrottledAction
import app.ui.structure.backButton

internal class ErrorContent(private val repository: NavController) {
    @Composable
    operator fun invoke() {
        backButton(
            onClick = ThrottledAction { repository.popBackStack() },
        )
    }
}
