/*
 * Routes a status flow error to handleUserPermissionException, empty callback.
 */
package app.subscription

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.WalletStatusErrorHandler(error: Throwable) {
    handleUserPermissionException(error) {}
}
