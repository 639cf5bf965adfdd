/*
 * Invoking this with an email returns a cold flow that calls the repository on each collection and
 * emits that single result.
 */
package nl

import kotlinx.coroutines.flow.flow
import app.leaderboard.source.LeaderboardFetcher
import newsletter.NewsLetterSubscriptionRepo

class DefaultNewsLetterSubscription(subscriptionRepo: NewsLetterSubscriptionRepo) {

    private val repository: LeaderboardFetcher = subscriptionRepo

    operator fun invoke(email: String) = flow {
        emit(repository.fetch(email))
    }
}
