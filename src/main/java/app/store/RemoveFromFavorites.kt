/*
 * Removes one article from favorites by building a request from the retry policy, an optional HTTP
 * client, the article id and the content type, then running that request as a flow. Each emission
 * triggers a refresh through RemoveFromFavoritesCollector, and upstream failures go to
 * RemoveFromFavoritesErrorHandler, whose reporter navigates back.
 */
package app.store

import app.di.ServiceLocator
import app.favorites.FavoritesRemoveRequest
import app.favorites.FavoritesRequest
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** Removes an article from favorites and refreshes on success. */
class RemoveFromFavorites(
    private val articleId: String,
    private val contentType: String,
    private val store: AppStore,
    private val onAction: (NavigationEvent) -> Unit,
) {
    suspend operator fun invoke(appContainer: AppComponent) {

        val context = appContainer.getApplication()
        val projectDetails = appContainer.getConfig()

        val retryPolicy =  ServiceLocator.provideRetryPolicy(context = context, project = projectDetails)
        // Only premium users get a client; for everyone else null is passed to FavoritesRequest.
        val client =   if(ServiceLocator.isPremiumUser()) ServiceLocator.provideHttpClient(context, projectDetails) else null

        val params =   FavoritesRequest(retryPolicy,client)
        val favoritesRemoveRequest = FavoritesRemoveRequest(params,articleId,contentType)

        flow(favoritesRemoveRequest)
            .catch {
                RemoveFromFavoritesErrorHandler(store, onAction).handle(it)
            }.collect(RemoveFromFavoritesCollector(onAction))
    }
}
