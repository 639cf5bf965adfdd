package app.ui.state

import flow.SuspendFunctionFlow

interface KeyedStateSource {
    /**
     * Fetches state for a key on behalf of the given user.
     */
    fun fetchWithKey(
        key: String,
        user: String,
    ): SuspendFunctionFlow
}
