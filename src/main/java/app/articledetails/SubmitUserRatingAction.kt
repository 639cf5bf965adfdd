/*
 * Sends the user's score for an article to the rating repository and, when the flow emits true,
 * publishes the updated article state and a rating event. invoke needs a device id from the store.
 * It reuses or lazily creates the shared repository, then runs putRating inside a cold flow that
 * it collects at once. Failures go to SubmitRatingErrorHandler and emitted values go to
 * SubmitRatingCollector. Both callbacks fire only from the collector.
 */
package app.articledetails

import appcontainer.projectDetails
import appcontainer.application
import app.content.putRating
import app.content.RatingDeps
import app.di.ServiceLocator
import network.auth.ProjectNetworkConfig as RatingNetworkClient
import app.network.ArticleRatingServiceImpl as RatingRemoteSource
import app.bridge.RatingBridge as ArticleRatingRepository
import app.remote.models.ArticleRating
import appcontainer.AppComponent
import com.evtetra.business.content.models.UserRating
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SubmitUserRatingAction(
    private val store: ArticleDetailsStore,
    private val articleState: ArticleDetailsState,
    private val ratingInput: ArticleCommand.SubmitUserRating,
    private val onArticleUpdated: (ArticleDetailsState) -> Unit,
    private val onRatingSubmitted: (ArticleEvent) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, appComponent: AppComponent) {
        // A null device id ends the call with no request, no state change and no callback, so the
        // rating is silently dropped.
        when (val authState = store.getState().fetchDeviceId()) {
            null -> {
            }

            else -> {
                val persistence = appComponent.application
                val projectDetails = appComponent.projectDetails
                // The rating repository is created once and shared through the service locator
                var repository = ServiceLocator.ratingRepository
                if (repository == null) {
                    repository = ArticleRatingRepository(
                        RatingRemoteSource(RatingNetworkClient(persistence, projectDetails), projectDetails)
                    )
                    ServiceLocator.ratingRepository = repository
                }
                val ratingDeps = RatingDeps(repository)
                // The rating is built from the state captured when the command was created, and
                // the subscription type is sent as its enum constant name.
                val rating = ArticleRating(
                    articleId = articleState.articleDetails.id,
                    deviceId = authState,
                    score = ratingInput.score,
                    subscriptionType = articleState.articleDetails.subscriptionType.name
                )
                // The catch operator only sees exceptions thrown upstream in this builder. The
                // handler never emits or rethrows, so a failed request ends collection normally
                // and the collector's callbacks never run.
                flow<Any?> {
                    putRating(
                        ratingDeps,
                        rating = rating,
                    )
                }.catch { error -> SubmitRatingErrorHandler().invoke(this, error) }.collect(
                    SubmitRatingCollector(
                        articleState,
                        ratingInput,
                        onArticleUpdated,
                        onRatingSubmitted
                    )
                )
            }
        }
    }

    /**
     * The collector holds the same state snapshot as the action, so the update is computed from
     * the article as it was when the command was issued.
     */
    class SubmitRatingCollector(
        private val articleState: ArticleDetailsState,
        private val ratingInput: ArticleCommand.SubmitUserRating,
        private val onArticleUpdated: (ArticleDetailsState) -> Unit,
        private val onRatingSubmitted: (ArticleEvent) -> Unit
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Only a value equal to true matches; false, null or any other emitted value is
            // ignored without changing state.
            when (true) {
                value -> {
                    val currentRating = articleState.articleDetails.userRating
                    // An existing rating takes the new score through withGivenScore; with none, a
                    // fresh UserRating carries just the score. For example, score 4 with no prior
                    // rating gives UserRating(givenScore = 4).
                    val updatedRating = currentRating?.withGivenScore(ratingInput.score)
                        ?: UserRating(givenScore = ratingInput.score)
                    val updatedArticle = articleState.articleDetails.copy(userRating = updatedRating)
                    // The state callback runs before the event, so listeners of the event see the
                    // state update already delivered.
                    articleState.copy(articleDetails = updatedArticle).also { updatedState ->
                        onArticleUpdated(updatedState)
                        onRatingSubmitted(ArticleEvent.RatingSubmitted(ratingInput.score))
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * The handler writes the error to standard output and emits nothing, so the flow completes
     * without values.
     */
    class SubmitRatingErrorHandler {
        suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
            when (error) {
                else -> println("putArticleRatingCase error $error ")
            }
        }
    }
}
