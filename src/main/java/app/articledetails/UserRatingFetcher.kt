/*
 * Fetches an article's rating and writes a positive score into the article details. invoke obtains
 * a rating bridge from the service locator and runs FetchArticleRating for the article id. Each
 * response goes through UserRatingCollector, which publishes an updated state via onUpdate. Errors
 * are only printed.
 */
package app.articledetails

import appcontainer.config
import appcontainer.application
import app.content.FetchArticleRating
import app.di.ServiceLocator
import app.remote.models.FetchArticleRatingResponse as RatingResponse
import appcontainer.AppComponent
import com.evtetra.business.content.models.UserRating
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class UserRatingFetcher(
    private val state: ArticleDetailsState,
    private val onUpdate: (ArticleDetailsState) -> Unit
) {
    class UserRatingCollector(
        private val state: ArticleDetailsState,
        private val onUpdate: (ArticleDetailsState) -> Unit
    ) : FlowCollector<RatingResponse> {
        override suspend fun emit(value: RatingResponse) {
            // A score of zero or below is ignored, so no state is published and the article keeps
            // its current userRating.
            if (value.score > 0) {
                // An existing rating is updated through withGivenScore. With none, a new
                // UserRating holding only the score is created; for example, a score of 4 gives
                // UserRating(givenScore = 4).
                val updatedUserRating =
                    state.articleDetails.userRating?.withGivenScore(value.score)
                        ?: UserRating(givenScore = value.score)
                val updatedArticle = state.articleDetails.copy(userRating = updatedUserRating)
                return onUpdate(state.copy(articleDetails = updatedArticle))
            }
        }
    }

    suspend operator fun invoke(component: AppComponent) {
        val ratingBridge = ServiceLocator.appComponent.getOrCreateRatingBridge(
            application = component.application,
            config = component.config
        )

        FetchArticleRating(ratingBridge)
            .invoke(state.articleDetails.id)
            .catch { error ->
                println("fetchArticleRatingCase error $error ")
            }
            .collect(UserRatingCollector(state, onUpdate))
    }
}
