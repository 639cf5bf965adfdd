package competition

import leaderboard.Leaderboard

/**
 * One-off outcomes emitted beside state. NavigateBack is sent when the details fetch fails.
 */
sealed class CompetitionEffect {
    object NavigateBack : CompetitionEffect()
    data class ShowResultDialog(
        val leaderboard: Leaderboard,
    ) : CompetitionEffect()
}
