/*
 * Draws the header's back button, whose click navigates up through NavigateBackAction.
 */
package competition.details

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.dataprotection.ClickAction
import app.ui.structure.backButton

@Composable
fun ScreenScaffoldContent(navController: NavController) =
    backButton(
        onClick = ClickAction(NavigateBackAction(navController))
    )
