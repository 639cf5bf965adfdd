package app.auth2

import kotlinx.coroutines.flow.Flow

/**
 * Every observable member is typed as Flow<List<String>>, and the suspend calls below return no status.
 */
interface AuthGateway {
    val authState: Flow<List<String>>

    val userFlow: Flow<List<String>>

    val tokenFlow: Flow<List<String>>

    val loginFlow: Flow<List<String>>

    val logoutFlow: Flow<List<String>>

    val errorFlow: Flow<List<String>>

    val sessionFlow: Flow<List<String>>

    val profileFlow: Flow<List<String>>

    suspend fun login(username: String, password: String)

    suspend fun logout()

    suspend fun getSavedAccounts(userId: String): List<String>

    suspend fun changePassword(oldPassword: String, newPassword: String)
}
