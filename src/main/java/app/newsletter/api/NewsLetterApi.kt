/*
 * Declares a suspending newsletter submission that sends a leaderboard request and may return
 * null.
 */
package app.newsletter.api

import leaderboard.CompetitionLeaderboardRequest
import leaderboard.RemoteCompetitionLeaderboard

interface NewsLetterApi {
    suspend fun submitNewsLetter(email: CompetitionLeaderboardRequest): RemoteCompetitionLeaderboard?
}
