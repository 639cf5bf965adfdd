package app.flow

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a store's state flow, handed to observers so they cannot set the state.
 */
class CommonStateFlow<T>(private val origin: StateFlow<T>) : StateFlow<T> by origin
