/*
 * Adds an article to favorites and reports the outcome to onResult as a navigation event. For a
 * guest it sends no request: it sets pendingLogin on the store, stores the article's id, content
 * type and source there, and returns.
 */
package app.store

import app.di.ServiceLocator
import store.BaseStore as ErrorHandler
import app.favorites.AddFavoriteRequest
import app.favorites.FavoritesRepository
import app.state.AuthState
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class AddToFavorites(private val environment: AppComponent, private val store: AppStore, private val articleId: String, private val contentType: String, private val source: String, private val onResult: (NavigationEvent) -> Unit) {
    suspend operator fun invoke() {
        // The guest check runs first, so a guest never causes a repository to be built; note that
        // source is stored in pendingTitle.
        if (store.subscriptionScope.state.value.authState == AuthState.GUEST) {
            store.pendingLogin = true
            store.contentId = articleId
            store.pendingContentType = contentType
            store.pendingTitle = source
            return
        }

        val component = ServiceLocator.getAppComponent()
        // The HTTP client is passed only when ServiceLocator reports a premium user; otherwise the
        // repository receives null.
        val repository = FavoritesRepository(
            policy = ServiceLocator.provideRetryPolicy(environment.getApplication(), environment.getConfig()),
            httpClient = if (ServiceLocator.isPremiumUser())
                ServiceLocator.provideHttpClient(environment.getApplication(), environment.getConfig())
            else null
        )
        // Any failure goes to handlePermissionException, whose callback sends Back; each value the
        // flow emits sends Retry.
        flow(AddFavoriteRequest(repository, articleId, contentType, null))
            .catch { e ->
                ErrorHandler.handlePermissionException(e, store.subscriptionScope, null) { onResult.invoke(NavigationEvent.Back) }
            }
            .collect {
                onResult.invoke(NavigationEvent.Retry)
            }

    }

}
