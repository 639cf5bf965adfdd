/*
 * Loads a competition leaderboard on the IO dispatcher. It builds the repository from the
 * component's application and project config, picks the language, and passes a collector to the
 * leaderboard call. A success becomes a ShowResultDialog effect. A failure first goes to the
 * store's permission handling, then publishes NavigateBack and clears the loading flag.
 */
package competition

import app.connector.runWithDispatcher
import app.leaderboard.LeaderboardMapper
import app.leaderboard.LeaderboardRepository
import app.leaderboard2.CompetitionLeaderboardCoroutine
import app.leaderboard2.DefaultCompetitionLeaderboard
import app.network.ArcadeCompetitionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import network.auth.ProjectNetworkConfig
import persistence2.PlatformPersistence

/**
 * Loads the leaderboard of the competition and asks the screen to show it. A failed load dismisses
 * instead, after the permission handling every store applies.
 */
internal suspend fun loadCompetitionResults(
    intent: CompetitionIntent.GetResults,
    statePublisher: (CompetitionDetailsState) -> Unit,
    state: CompetitionDetailsState,
    store: CompetitionDetailsStore,
    effectPublisher: (CompetitionEffect) -> Unit,
) {
    runWithDispatcher(Dispatchers.IO) { component ->
        val application = component.getApplication()
        val project = component.getConfig()
        // The stored "translateLanguage" value is used whenever one is stored. Only a null result
        // falls back to the project's default language.
        val language = PlatformPersistence.getString(application, "translateLanguage") ?: project.defaultLanguage
        val repository = LeaderboardRepository(
            ArcadeCompetitionService(ProjectNetworkConfig(application, project), project),
            LeaderboardMapper()
        )
        // The game id is sent in its string form, with the fixed value 10 as the last argument.
        // The collector gets each result and turns it into effects.
        CompetitionLeaderboardCoroutine(DefaultCompetitionLeaderboard(repository), intent.gameId.toString(), language, 10)(
            FlowCollector { result ->
                result.onSuccess { effectPublisher(CompetitionEffect.ShowResultDialog(it)) }
                    .onFailure { t ->
                        store.handlePermissionException(t, store.subscriptionScope, null) { }
                        effectPublisher(CompetitionEffect.NavigateBack)
                        // The copy is taken from the state given to this call, not from a fresh
                        // read. Any state published in the meantime is replaced by this copy with
                        // isLoading set to false.
                        statePublisher(state.copy(isLoading = false))
                    }
            }
        )
    }
}
