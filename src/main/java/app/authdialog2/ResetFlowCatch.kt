package app.authdialog2

import kotlinx.coroutines.flow.FlowCollector

/**
 * A profile sync that fails right after login goes through the store's device-permission
 * handling; the login itself stays done.
 */
class ResetFlowCatch<T>(private val store: AuthStore) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        store.handlePermissionException(error, store.subscriptionScope, null) {}
    }
}
