/*
 * Collects a Boolean flow only to run it, ignoring every emitted value.
 */
package app.store

import kotlinx.coroutines.flow.FlowCollector

class BooleanDiscard: FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {

    }

    companion object {
        val instance = BooleanDiscard()
    }
}
