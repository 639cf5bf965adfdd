package app.navigation

import androidx.compose.runtime.Composable
import app.myaccount.MyAccountScreen
import message.PendingMessage
import structure.Structure

/**
 * Экран аккаунта.
 */
class SearchResultsScreen(
    private val navController: w6.w_2,
    private val searchState: Structure,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(entry: w6.h_2) {

        // A missing "structure" becomes empty.
        val id = entry.D?.getString("structure") ?: ""

        // searchState is unnamed after a named argument, so it must stay MyAccountScreen's third
        // parameter.
        MyAccountScreen(
            navController,
            structure = id,
            searchState,
            onNavigate = onNavigate
        )
    }
}
