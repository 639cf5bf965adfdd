/*
 * Forwards a redirection-URL failure to BaseStore.handlePermissionException with the current
 * state, a null argument and a back-navigating reporter.
 */
package app.store

import store.BaseStore

class FetchPartnerRedirectionUrlErrorHandler( private  val store: AppStore, private val onAction: (NavigationEvent) -> Unit) {
    suspend fun handle(throwable: Throwable) {
        BaseStore.handlePermissionException(
            throwable,
            store.getState(),
            null,
            FetchPartnerRedirectionUrlErrorReporter(onAction)
        )
    }
}
