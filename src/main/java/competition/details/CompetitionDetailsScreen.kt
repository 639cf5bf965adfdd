/*
 * Shows one game's competition details and the leaderboard result, driven by a
 * CompetitionDetailsViewModel that survives activity recreation. The view model's state flow
 * supplies the loading, authentication and structure data, and its effect flow opens the result
 * dialog. Once the state reports authentication, the screen asks for results. A ShowResultDialog
 * effect stores the leaderboard and shows ShowResult until it is dismissed or the user plays
 * again, and both of these send a Reset intent. Analytics events are sent when the screen opens
 * for a game and when a result is shown or discarded.
 */
package competition.details

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.analytics.getPublicationsProvider
import app.analytics.trackEvent
import evtetra.artifact.rendering.ui.model.toArticleModel
import app.ui.action.ShareArticleAction
import app.dataprotection.DialogHost.DialogScreen
import messages.PendingMessage
import app.ui.composables.navigateToError
import app.ui.structure.HeaderLogo
import app.pages.UiDefaults.hiddenProvider as LocalStructure
import app.ui.structure.renderLogoHeader
import arcade.ShowResult
import competition.CompetitionDetailsState
import competition.CompetitionEffect
import competition.CompetitionIntent
import leaderboard.Leaderboard as LeaderboardResult
import evtetra.artifact.rendering.ui.model.fromJsonObject
import app.ui.theme.toUIStructure

/**
 * The Scaffold content lambda below ignores its padding parameter, and this suppression allows
 * that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CompetitionDetailsScreen(
    navController: NavController,
    gameId: Any,
    onNetworkError: ((PendingMessage) -> Unit)? = null,
    structure: String,
) {
    // viewModel() reuses the instance cached for this owner, so these factory arguments only apply
    // the first time. The view model outlives a recreated activity, so it is handed this
    // composition's onError, whose navController is the current one. A NavigateBack effect opens
    // the error screen with a retry action that requests the same details again.
    val onError: (CompetitionDetailsViewModel) -> Unit = {
        navigateToError(navController, ShowDetailsAction(it,gameId,structure))
    }
    val viewModel: CompetitionDetailsViewModel = viewModel<CompetitionDetailsViewModel>(
        factory = ViewModelFactory(
            gameId = gameId,
            structure = structure,
            onNetworkError = onError
        )
    ).also { it.onNetworkError = onError }

    // A default CompetitionDetailsState stands in until the flow first emits.
    val state by viewModel.state.collectAsState(initial = CompetitionDetailsState())

    // This is saveable, so it is restored on recreation and then overwritten by the LaunchedEffect
    // below with the current state.isLoading.
    var loadingState by rememberSaveable { mutableStateOf(false) }
    var leaderboardVisible by rememberSaveable { mutableStateOf(false) }
    // This is not saveable, so after recreation it starts null even if leaderboardVisible was
    // restored as true.
    var result: LeaderboardResult? by remember { mutableStateOf(null) }

    LaunchedEffect(state.isLoading) {
        loadingState = state.isLoading
    }

    // Back is always intercepted here and only navigates up.
    BackHandler(enabled = true) { navController.navigateUp() }

    // While loading, the dialog is shown and the Scaffold content below renders nothing.
    if (loadingState){
        DialogScreen()
    }

    // Track the opened competition for each game
    LaunchedEffect(gameId) {
        trackEvent(
            getPublicationsProvider().competitionDetailsOpened(
                state.competitionDetails.toArticleModel()
            )
        )
    }

    // Collect effects from the ViewModel
    LaunchedEffect(true) {
        // Runs for as long as the screen is composed. Only ShowResultDialog is acted on here, and
        // NavigateBack is handled by the view model's own collector.
        viewModel.effect.collect { effect ->
            if (effect is CompetitionEffect.ShowResultDialog) {
                leaderboardVisible = true
                result = effect.leaderboard
            }
        }
    }
    if (leaderboardVisible) {
        val leaderboard = result
        // If the leaderboard was lost on recreation, nothing is drawn until a new ShowResultDialog
        // effect arrives.
        if (leaderboard != null) {
            // This shadows the structure parameter, but only inside this block, and is built from
            // the state's structure.
            val structure = state.structure?.toUIStructure()
            if (structure != null) {
                // Dismiss and play again both send Reset and hide the dialog. Play again first
                // builds a model from the first substructure's data, which is null when there are
                // none, and passes a ShareArticleAction to onNetworkError if the caller supplied
                // one.
                ShowResult(
                    structure = structure,
                    leaderboard = leaderboard,
                    onDismiss = {
                        viewModel.handleIntent(CompetitionIntent.Reset)
                        leaderboardVisible = false
                        leaderboard.currentUser?.let {
                            // The discarded event is sent only when the leaderboard has a current
                            // user, and it carries that user's score.
                            trackEvent(
                                getPublicationsProvider().competitionResultDiscarded(
                                    it.score,
                                    state.competitionDetails.toArticleModel()
                                )
                            )
                        }
                    },
                    onPlayAgain = {
                        val model = structure.substructures.firstOrNull()?.data?.fromJsonObject()
                        onNetworkError?.invoke(
                            ShareArticleAction(
                                "Arcade Completed Competition Mode CurrentTopScore",
                                "Arcade Completed Competition Mode CurrentTopScore",
                                model
                            )
                        )
                        viewModel.handleIntent(CompetitionIntent.Reset)
                        leaderboardVisible = false
                    }
                )
            }
            // Keyed on the leaderboard, so the shown event fires once per new leaderboard value
            // and only for a current user, even when the structure fails to convert.
            LaunchedEffect(leaderboard) {
                if (leaderboard.currentUser != null) {
                    trackEvent(
                        getPublicationsProvider().competitionResultShown(
                            state.competitionDetails.toArticleModel()
                        )
                    )
                }
            }
        }
    }


    // Fetch results when authenticated
    LaunchedEffect(gameId, state.isAuthenticated) {
        // Checked whenever isAuthenticated changes; a fetch starts once it is true.
        if (state.isAuthenticated)
            viewModel.handleIntent(
                CompetitionIntent.GetResults(gameId)
            )
    }

    // Display the content
    Scaffold(
        topBar = { renderLogoHeader(
            leading = { ScreenScaffoldContent(navController) },
            center = { HeaderLogo() }) }
    ) {
        // The details stay hidden while loading.
        if (!loadingState) {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                val uiStructure = state.structure?.toUIStructure()
                if (uiStructure != null) {
                    // Provides the raw structure string parameter, not the converted UI structure.
                    CompositionLocalProvider(LocalStructure provides structure) {
                        StructureContent(uiStructure, onNetworkError)
                    }
                }
            }
        }
    }
}
