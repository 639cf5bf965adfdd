/*
 * Passes every emitted value, including null, straight to the wrapped collector, with no further
 * checks.
 */
package app.subscription

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

class TypedCollector(
    private val delegate: FlowCollector<UserObroTroItem?>,
): FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        delegate.emit(value)
    }

}
