/*
 * Flow collector that turns fetched structures into help states.
 */
package help

import kotlinx.coroutines.flow.FlowCollector
import structure.Structure

// Publishes each loaded structure as the new state
internal class StateCollector(
    private val onStateChange: (HelpState) -> Unit,
    private val initialState: HelpState
) : FlowCollector<Structure?> {
    override suspend fun emit(value: Structure?) {
        // All three fields are overwritten, so every emission ends loading and hides any error
        // screen.
        onStateChange(initialState.copy(isErrorScreenVisible = false, isLoading = false, structure = value))
    }
}
