/*
 * Builds the app's navigation graph from a configuration structure. getConfigNavHostState turns
 * the config into a start destination and a set of optional screen entries, and each entry that is
 * present with a route registers one or two composable destinations. Some routes take string path
 * arguments such as {data}, {id} or {structure}. The whole host runs inside composition locals
 * that supply the UI structure and the renderer. SerializableContent shows an error view whose
 * reload pops the back stack and then runs a callback or dispatches the data as a map.
 */
package app.navigation

import com.evtetra.app.MainViewModel as ArticleViewModel
import com.evtetra.app.MainApplication
import app.update.VersionUpdate
import messages.PendingMessage
import app.ui.composables.ErrorContent
import structure.Structure
import unnamed.getConfigNavHostState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.locals.LocalUIStructure
import app.ui.theme.toUIStructure
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import ro.orange.games.R
import java.io.Serializable

/**
 * Each destination's content builds a screen object from shared dependencies and immediately
 * invokes it with the NavBackStackEntry that composable passes as it, so the screen reads its own
 * arguments from that entry.
 */
@OptIn(ExperimentalMaterialApi::class)
@ExperimentalComposeUiApi
@Composable
fun AppNavHost(
    navController: NavHostController,
    onNavigate: (action: PendingMessage) -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
    config: Structure,
    versionUpdate: VersionUpdate?,
    viewModel: ArticleViewModel,
    bottomBarState: (Boolean) -> Unit,
    application: MainApplication
) {
    // This is recomputed from config on every recomposition. The startDestination it gives is
    // looked up among the routes registered below, so it has to equal one of them.
    val configNavHostState = getConfigNavHostState(config)
    stringResource(id = R.string.deeplink_scheme)
    stringResource(id = R.string.deeplink_host)

    // The splash screen reads the configuration structure from LocalUIStructure; the generic
    // structure pages draw with the application's renderer.
    CompositionLocalProvider(
        LocalUIStructure provides remember(config) { config.toUIStructure() },
        app.pages.UiDefaults.rendererProvider provides remember(application) { application.getContent() },
    ) {
    // Everything registered inside this block makes up the graph. If a screen entry or its route
    // is null, that destination is absent, and navigating to it fails.
    NavHost(navController, startDestination = configNavHostState.startDestinationNavHost) {
        // Both the splash entry and its route must be non-null for the account screen to be
        // reachable. The bottom-bar toggle callback is passed to it as onNewsletterToggle.
        configNavHostState.screens.splash?.let { screen ->
            screen.route?.let { route ->
                composable(
                    route,
                ) {
                    // viewModel is passed as the dialog host, and the optional versionUpdate is
                    // passed as the tracker, so this screen receives null when no update is known.
                    AccountScreen(
                        navController = navController,
                        onNavigate =  onNavigate,
                        tracker = versionUpdate,
                        onNewsletterToggle = bottomBarState,
                        application = application,
                        dialogHost = viewModel
                    )(it)
                }
            }
        }
        // Home entries are registered without a null check, so each one adds exactly one
        // destination. An empty list adds none.
        configNavHostState.screens.homeScreens.forEach { screen ->
            composable(
                screen.route, content = {
                    HomeTabScreen(
                        navController,
                        screen,
                        modalBottomSheetState,
                        onNavigate
                    )(it)
                }
            )
        }
        configNavHostState.screens.favorite?.let {
            it.route?.let { route ->
                // The route is taken from the checked screen entry, so only a non-null route
                // reaches the call.
                composable(route = route) {
                    FavouritesTabScreen(
                        navController = navController,
                        navConfig = configNavHostState,
                        onNavigate = onNavigate
                    )(it)
                }
            }
        }

        // The same myLibraryPage route is registered twice: once with a trailing {data} segment
        // here and once bare below. For a route "lib", navigating to "lib/abc" matches this
        // destination with data = "abc", and plain "lib" matches the next one.
        configNavHostState.screens.myLibraryPage?.let {

             it.route?.let { route ->
                        composable(
                            "$route/{data}",
                            arguments = listOf(navArgument("data") { type = NavType.StringType }),
                            content = {
                                MyLibraryPageScreen(
                                    navController = navController,
                                    navConfig = configNavHostState,
                                    onNavigate = onNavigate
                                )(it)
                            }
                        )

          }
        }

        // This is the bare form of the myLibraryPage route, handled by a different screen than the
        // {data} form above.
        configNavHostState.screens.myLibraryPage?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = {
                        MyLibraryRouteScreen(
                            navController = navController,
                            navConfig = configNavHostState,
                            onNavigate = onNavigate
                        )(it)
                    }
                )
            }
        }


        // myLibraryTab also gets two destinations. This bare route opens MyLibraryTabScreen, and
        // the {data} form below opens MyLibraryBottomNavScreen.
        configNavHostState.screens.myLibraryTab?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = {
                        MyLibraryTabScreen(
                            navController = navController,
                            navConfig = configNavHostState,
                            onNavigate = onNavigate
                        )(it)
                    }
                )
            }
        }

        // For a route "tab", "tab/xyz" reaches this destination with data = "xyz" as a string
        // argument.
        configNavHostState.screens.myLibraryTab?.let {
            it.route?.let { route ->
                composable(
                    "$route/{data}",
                    arguments = listOf(navArgument("data") { type = NavType.StringType }),
                    content = {
                        MyLibraryBottomNavScreen(
                            navController = navController,
                            navConfig = configNavHostState,
                            onNavigate = onNavigate
                        )(it)
                    }
                )
            }
        }
        // The search entry hosts the player screen and gives it the bottom-sheet state as its
        // scaffold state, with viewModel passed positionally as the last argument.
        configNavHostState.screens.search?.let { screen ->
            screen.route?.let { route ->
                composable(
                    route = route,
                    content = {
                        PlayerHostScreen(
                            navController = navController,
                            scaffoldState = modalBottomSheetState,
                            onNavigate = onNavigate,
                            viewModel

                        )(it)
                    }
                )
            }
        }


        // The generic-screen destination takes no path arguments and receives only the navigation
        // callback.
        configNavHostState.screens.genericScreen?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = {
                        ArticleRouteScreen(onNavigate = onNavigate)(it)
                    }
                )

            }
        }

        // All three segments are required and typed as strings. For a route "g", "g/42/s1/true"
        // yields id "42", structure "s1" and showNewsLetter "true", all as strings rather than
        // numbers or booleans.
        configNavHostState.screens.gameDetails?.let {
            it.route?.let { route ->
                composable(
                    "$route/{id}/{structure}/{showNewsLetter}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.StringType },
                        navArgument("structure") { type = NavType.StringType },
                        navArgument("showNewsLetter") { type = NavType.StringType }

                    ),
                    content = {
                        ArticleScreen(

                            navController = navController,
                            onNavigate = onNavigate

                        )(it)
                    },

                    )
            }
        }
        // This works like the game-details route but without the newsletter flag, so "c/7/s2" for
        // a route "c" gives id "7" and structure "s2".
        configNavHostState.screens.competitionDetails?.let {
            it.route?.let { route ->
                composable(
                    "$route/{id}/{structure}",
                    arguments = listOf(
                        navArgument("id") { type = NavType.StringType },
                        navArgument("structure") { type = NavType.StringType },

                    ),
                    content = {
                        ArticleDetailScreen(

                            navController = navController,
                            onNavigate = onNavigate

                        )(it)
                    },

                    )
            }
        }

        // The profile screen receives the whole configNavHostState along with the sheet state and
        // the application, passed positionally after navController.
        configNavHostState.screens.profilePage?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = {


                        ProfileScreen(
                            navController = navController,
                            modalBottomSheetState,
                            application,
                            configNavHostState,
                            onNavigate
                        )(it)
                    }
                )
            }
        }
        // This destination shows whatever ComposableHolder.composable renders for the back stack
        // entry instead of building a screen from the shared dependencies.
        configNavHostState.screens.accountInfo?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = {

                        ComposableHolder.composable(it)
                    }
                )
            }
        }

        // Help, settings, static content and my-account all use the "$route/{structure}" form.
        // Each one therefore needs one extra path segment, and navigating to the bare route does
        // not match.
        configNavHostState.screens.help?.let {
            it.route?.let { route ->
                composable(
                    "$route/{structure}",
                    arguments = listOf(navArgument("structure") { type = NavType.StringType }),
                    content = {
                        StructureScreen(
                            navController = navController,
                        )(it)
                    }
                )
            }
        }

        // The settings destination opens GamesScreen and passes the application as its second
        // argument.
        configNavHostState.screens.settings?.let {
            it.route?.let { route ->
                composable(
                    "$route/{structure}",
                    arguments = listOf(navArgument("structure") { type = NavType.StringType }),
                    content = {
                        GamesScreen(
                            navController = navController,
                            application
                        )(it)
                    }
                )
            }
        }

        // The static-content destination opens LoadingScreen and reads the structure argument from
        // its entry.
        configNavHostState.screens.staticContent?.let {
            it.route?.let { route ->
                composable(
                    "$route/{structure}",
                    arguments = listOf(navArgument("structure") { type = NavType.StringType }),
                    content = {
                        LoadingScreen(
                            navController = navController,
                        )(it)
                    }
                )
            }
        }

        // SearchResultsScreen receives the raw config structure as searchState, not the derived
        // configNavHostState.
        configNavHostState.screens.myAccountPage?.let {
            it.route?.let { route ->
                composable(
                    "$route/{structure}",
                    arguments = listOf(navArgument("structure") { type = NavType.StringType }),
                    content = {
                        SearchResultsScreen(
                            navController = navController,
                            searchState = config,
                            onNavigate = onNavigate
                        )(it)
                    }
                )
            }
        }

        // The personal-info entry maps to SplashScreen with only the nav controller.
        configNavHostState.screens.personalInfo?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = { SplashScreen(navController = navController)(it) }
                )

            }
        }


        // The error-page destination gets the view model and nav controller positionally.
        configNavHostState.screens.errorPage?.let {
            it.route?.let { route ->
                composable(
                    route,
                    content = { DataDetailScreen(viewModel,navController)(it) }
                )

            }
        }
        // The web-login destination is added whatever the configuration says, after all
        // config-driven routes.
        webLoginDestination(navController)
    }
    }
}

/**
 * Shows ErrorContent whose reload first pops the current back stack entry. If data is an action
 * callback, reload invokes it. Otherwise, if data is a HashMap, reload passes it to
 * viewModel.dispatchAction. For null or any other Serializable, reload only pops.
 */
@Composable
fun SerializableContent(
    data: Serializable?,
    viewModel: ArticleViewModel,
    navController: NavHostController
) {
    // A new NavDataEffect is created on each recomposition and captures the current data, view
    // model and controller.
    ErrorContent(reloadAction = NavDataEffect(navController, data, viewModel))
}
