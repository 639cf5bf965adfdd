package domain

/**
 * The user's recently played games.
 */
interface RecentGamesContract {
    suspend fun removeFromRecentGames(contentId: String, contentType: String)
}
