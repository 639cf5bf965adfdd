package app.ui.state

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.Flow

interface KeyedStateSource {
    /**
     * Fetches state for a key on behalf of the given user.
     */
    fun fetchWithKey(
        key: String,
        user: String,
    ): Flow<UserObroTroItem?>
}
