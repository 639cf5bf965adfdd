package app.leaderboard.source

import app.newsletter.NewsLetter2

/**
 * Fetches data for a content id.
 */
interface LeaderboardFetcher {

    /**
     * Returns the result for [contentId].
     */
    suspend fun fetch(contentId:String): NewsLetter2?
}
