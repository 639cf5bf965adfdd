/*
 * Shows MyAccountScreen for a back-stack entry. It passes the entry's "structure" argument (empty
 * if absent), the Structure held at construction and the navigation callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.myaccount.MyAccountScreen
import messages.PendingMessage
import structure.Structure
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry

/**
 * Экран аккаунта.
 */
class SearchResultsScreen(
    private val navController: NavHostController,
    private val searchState: Structure,
    private val onNavigate: (PendingMessage) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {

        val id = entry.arguments?.getString("structure") ?: ""

        // searchState is passed by position after a named argument. That compiles only because it
        // sits in MyAccountScreen's third parameter slot.
        MyAccountScreen(
            navController,
            structure = id,
            searchState,
            onAction = onNavigate
        )
    }
}
