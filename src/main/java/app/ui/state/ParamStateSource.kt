package app.ui.state

import kotlinx.coroutines.flow.Flow

interface ParamStateSource {
    /**
     * Fetches the structure at the given path with its parameters passed as a map.
     */
    fun fetchWithParams(
        path: String,
        params: Map<String, Any?>,
    ): Flow<UiResult>
}
