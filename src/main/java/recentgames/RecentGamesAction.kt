package recentgames

import domain.RecentGamesContract

/** The recently played games use case: the repository its requests go through. */
class RecentGamesAction(repository: RecentGamesRepository) {
    val repository: RecentGamesContract = repository
}
