package app.store

import store.BaseStore

/**
 * Passes a removal failure to BaseStore.handlePermissionException with the current state, a null
 * argument and a reporter that navigates back.
 */
class RemoveFromFavoritesErrorHandler(private val store: AppStore, private val onAction: (NavigationEvent) -> Unit) {
    suspend fun handle(throwable: Throwable) {
        BaseStore.handlePermissionException(
            throwable,
            store.getState(),
            null,
            RemoveFromFavoritesErrorReporter(onAction)
        )
    }
}
