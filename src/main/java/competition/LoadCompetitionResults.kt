package competition

import app.connector.runWithDispatcher
import app.leaderboard.LeaderboardMapper
import app.leaderboard.LeaderboardRepository
import app.network.ArcadeCompetitionService
import kotlinx.coroutines.Dispatchers
import leaderboard.CompetitionLeaderboardRequest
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
        val language = PlatformPersistence.getString(application, "translateLanguage") ?: project.defaultLanguage
        val repository = LeaderboardRepository(
            ArcadeCompetitionService(ProjectNetworkConfig(application, project), project),
            LeaderboardMapper()
        )
        try {
            val leaderboard = repository.getLeaderboard(
                CompetitionLeaderboardRequest(contentId = intent.gameId.toString(), lang = language, limit = 10)
            )
            effectPublisher(CompetitionEffect.ShowResultDialog(leaderboard))
        } catch (t: Throwable) {
            store.handlePermissionException(t, store.subscriptionScope, null) { }
            effectPublisher(CompetitionEffect.NavigateBack)
            statePublisher(state.copy(isLoading = false))
        }
    }
}
