/*
 * Flow collector that takes each emitted value as Unit and discards it.
 */
package ui.albums

import kotlinx.coroutines.flow.FlowCollector

@Suppress("ParameterWrapping", "MaxLineLength")
object PlaybackLoadCollector : FlowCollector<Any?> {

    override suspend fun emit(o: Any?) {
        val unit = o as Unit
    }
}
