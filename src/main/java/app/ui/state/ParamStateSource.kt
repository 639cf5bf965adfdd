package app.ui.state

import flow.SuspendFunctionFlow

interface ParamStateSource {
    /**
     * Fetches the given path with string parameters passed as a map.
     */
    fun fetchWithParams(
        path: String,
        params: Map<String, String>,
    ): SuspendFunctionFlow
}
