package searchapi

import app.model.UserWalletArticles

/**
 * Returns results for the given ids and query in one language.
 */
interface SearchSource {
    suspend fun fetchResults(
        ids: List<String>,
        query: String,
        languageCode: String
    ): UserWalletArticles
}
