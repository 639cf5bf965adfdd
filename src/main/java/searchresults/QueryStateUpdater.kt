/*
 * Callback that writes each received string into the held mutable state.
 */
package searchresults

import androidx.compose.runtime.MutableState

class QueryStateUpdater(private val queryState: MutableState<String>) : (String) -> Unit {
    override fun invoke(query: String) {
        queryState.value = query
    }
}
