package app.structure4

import kotlinx.coroutines.flow.Flow

/**
 * Callers get a Flow, so no request is made until it is collected.
 */
interface FragmentFetcher {
    fun fetch(
        structureName: String,
        fragmentId: String,
        params: Map<String, Any?>?
    ): Flow<Any?>
}
