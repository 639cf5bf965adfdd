package app.store

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import app.remote.models.RemoteDataItem
import subscription.cases.FetchPartnerRedirectionUrlCoroutine
import subscription.remote.models.PartnerRedirectionUrlRequest

/**
 * Fetches the partner redirection URL.
 *
 * - Runs [FetchPartnerRedirectionUrlCoroutine] with the given request body.
 * - Hands failures to [FetchPartnerRedirectionUrlErrorHandler].
 *
 * On success:
 * - Dispatches [Action.PublishPartnerRedirectionUrl] to the store when a URL is present,
 *   otherwise navigates back.
 *
 * @param body Request payload for the redirection URL.
 */
 class FetchPartnerRedirectionUrl( private val body: PartnerRedirectionUrlRequest,  private val store: AppStore,  private val onAction: (NavigationEvent) -> Unit,) {
    suspend operator fun invoke(appContainer: AppComponent) {

      // The cart store is looked up on every invocation, with the current application and config.
      val cartStore =   ServiceLocator.provideCartStore(context =  appContainer.getApplication(),  project = appContainer.getConfig())
      val fetchPartnerRedirectionUrlCoroutine =  FetchPartnerRedirectionUrlCoroutine(deps = cartStore, request = body)
      // The coroutine object is the flow's builder block, so the request is sent only when collect
      // starts.
      (flow(fetchPartnerRedirectionUrlCoroutine) as Flow<RemoteDataItem>)
            .catch {
                // catch covers only the request. An exception thrown by the collector propagates
                // to the caller.
                FetchPartnerRedirectionUrlErrorHandler(store, onAction).handle(it)
            }.collect(PartnerRedirectionUrlCollector(store, onAction))

    }
}
