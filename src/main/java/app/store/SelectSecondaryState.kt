package app.store

import app.state.InternalState

/**
 * Selector that exposes only the contingents list of an internal state.
 */
object SelectSecondaryState : (InternalState) -> List<String> {
    override fun invoke(user: InternalState): List<String>{
        return user.contingents
    }
}
