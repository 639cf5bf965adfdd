package stream

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sources.ServiceItem

/**
 * Holds the clients back until the analytics set-up is resolved: [flow] turns true on [resolve].
 */
class EventBuffer : ServiceItem {
    private val resolved = MutableStateFlow(false)

    override val flow: StateFlow<Boolean> = resolved

    fun resolve() {
        resolved.value = true
    }
}
