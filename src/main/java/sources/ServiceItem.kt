package sources

import kotlinx.coroutines.flow.Flow

/** Tells clients when the analytics set-up is resolved (true) so they may start collecting. */
interface ServiceItem {
    val flow: Flow<Boolean>
}
