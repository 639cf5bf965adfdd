package competition

import leaderboard.Leaderboard

/**
 * One-off outcomes emitted beside state. Dismiss is sent when the details fetch fails.
 */
sealed class CompetitionEffect {
    object Dismiss : CompetitionEffect()
    data class ShowCompetitionResultDialog(
        val leaderboard: Leaderboard,
    ) : CompetitionEffect()
}
