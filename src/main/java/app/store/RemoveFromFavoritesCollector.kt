/*
 * Every Unit the removal flow emits triggers one NavigationEvent.Refresh.
 */
package app.store

import kotlinx.coroutines.flow.FlowCollector

class RemoveFromFavoritesCollector( private val onAction: (NavigationEvent) -> Unit) :  FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onAction(NavigationEvent.Refresh)
    }
}
