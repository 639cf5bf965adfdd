/*
 * Suspending read and save of an access token, either of which may be null.
 */
package app.session

interface SessionStore {
    suspend fun getAccessToken(): String?

    suspend fun saveAccessToken(
        token: String?,
    )
}
