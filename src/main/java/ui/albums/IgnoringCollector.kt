/*
 * Flow collector that drops every Unit value, so collecting runs a flow only for its side effects.
 */
package ui.albums

import kotlinx.coroutines.flow.FlowCollector

internal object IgnoringCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = Unit
}
