/*
 * Builds the search NavHost graph with four destinations. Each destination creates its route class
 * with the values captured here and then invokes it with the back stack entry. The results
 * destination uses navController and route. The suggestions and error destinations use
 * suggestNavController and suggestRoute. onResultClick goes to every destination except the error
 * screen.
 */
package app.search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import messages.PendingMessage

@Suppress("ParameterWrapping", "MaxLineLength")
class SearchNavGraphBuilder(
    private val route: String,
    private val showBack: Boolean,
    private val navController: NavHostController,
    private val onResultClick: (PendingMessage) -> Unit,
    private val suggestRoute: String,
    private val suggestNavController: NavHostController
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any {
        val navHost = o as NavGraphBuilder
        Intrinsics.checkNotNullParameter(navHost, "\$this\$NavHost")

        // The declared argument name keeps its single quotes, so any reader must use the key
        // "'query'" exactly, as SearchResultsRoute does.
        navHost.composable(
            "searchResults?query={'query'}",
            listOf(
                navArgument("'query'") { type = NavType.StringType }
            )
        ) {
            // SearchQueryContent gets the outer navController, not suggestNavController, and is
            // invoked with this entry.
            SearchQueryContent(
                route,
                showBack,
                navController,
                onResultClick
            )(it)
        }

        navHost.composable(
            "searchSuggestions?query={'query'}",
            listOf(navArgument("'query'") { type = NavType.StringType })
        ) {
            SearchResultsRoute(suggestRoute, suggestNavController, onResultClick)(it)
        }

        // Routes without arguments use the default empty argument list; this string must match
        // NavigateToRecentSearch.
        navHost.composable("recentSearch") { RecentSearchRoute(onResultClick)(it) }

        // This destination declares no arguments. ErrorRoute still looks for a "data" value in
        // whatever arguments the entry carries.
        navHost.composable("ErrorScreen") { ErrorRoute(suggestNavController)(it) }

        return Unit
    }
}
