package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.authdialog.LCMLoginDialog
import app.authdialog.LoginResult

/** The route of the web (external) login screen. */
const val WEB_LOGIN_ROUTE = "webLogin"

/** The receiver of the web login's result, set by the navigation that opened it. */
private var pendingWebLogin: ((LoginResult) -> Unit)? = null

/** Opens the web login; its result goes to [onResult] once, after the screen has closed. */
fun navigateToWebLogin(navController: NavController, onResult: (LoginResult) -> Unit) {
    pendingWebLogin = onResult
    navController.navigate(WEB_LOGIN_ROUTE)
}

/** The web login destination: the login page in a web view, left on its first result. */
fun NavGraphBuilder.webLoginDestination(navController: NavController) {
    composable(WEB_LOGIN_ROUTE) {
        LCMLoginDialog { result ->
            navController.popBackStack()
            val onResult = pendingWebLogin
            pendingWebLogin = null
            onResult?.invoke(result)
        }
    }
}
