/*
 * Routes a sync flow error to handleUserPermissionException, empty callback.
 */
package app.subscription

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.WalletSyncErrorHandler(error: Throwable) {
    handleUserPermissionException(error) {}
}
