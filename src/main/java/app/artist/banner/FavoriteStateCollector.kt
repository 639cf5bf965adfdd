/*
 * Writes each Boolean a flow emits into the given Compose state, so collecting with it keeps that
 * state current.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStateCollector(private val activity:MutableState<Boolean>): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val favorite = value == true
        activity.value=favorite
    }
}
