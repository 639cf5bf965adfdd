package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.action.ActionCallback
import app.ui.composables.ErrorContent
import java.io.Serializable

/**
 * The "ErrorScreen" destination of the search graph: the offline message; retry leaves it and runs
 * the action that failed ([data], stored by navigateToError), if there is one.
 */
@Composable
fun ErrorScreen(navController: NavHostController, data: Serializable?) {
    ErrorContent(reloadAction = {
        navController.popBackStack()
        (data as? ActionCallback)?.invoke()
    })
}
