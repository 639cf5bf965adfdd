package newsletter

import app.exceptions.CauseException
import kotlin.coroutines.cancellation.CancellationException
import app.leaderboard.source.LeaderboardFetcher
import app.newsletter.NewsLetter2
import data.mapping.SubscriptionMapper
import app.network.NewsLetterSubscriptionServiceImpl

class DefaultNewsLetterSubscriptionRepository(
    private val service: NewsLetterSubscriptionServiceImpl,
    private val mapper: SubscriptionMapper
) : LeaderboardFetcher {

    /**
     * Any failure from the fetch or the mapping, other than cancellation, is printed, then rethrown as CauseException with
     * the original kept as its cause.
     */
    override suspend fun fetch(parameter: String): NewsLetter2 {
        return try {
            service.fetch(parameter).let {
                mapper.toDomain(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            println(e)
            throw CauseException(e.stackTraceToString(), cause = e)
        }
    }

}
