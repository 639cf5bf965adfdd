package app.store

import store.BaseStore

/**
 * Passes failures to [BaseStore.handlePermissionException] with a reporter that navigates back.
 */
class FetchCurrentUserSubscriptionErrorHandler(private val store: AppStore,private val onAction: (NavigationEvent) -> Unit){
    /**
     * This is created inside catch, so store.getState() is read at the moment the failure occurs.
     */
    suspend fun handle(throwable: Throwable) {
        BaseStore.handlePermissionException(
            throwable,
            store.getState(),
            null,
            FetchCurrentUserSubscriptionErrorReporter(onAction)
        )
    }
}
