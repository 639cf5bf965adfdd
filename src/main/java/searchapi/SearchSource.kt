package searchapi

import app.model.UserWalletArticles

/**
 * Fetches one page of the wallet articles of the given content types for a device.
 */
interface SearchSource {
    suspend fun fetchWallet(
        ids: List<String>,
        query: String,
        languageCode: String
    ): UserWalletArticles
}
