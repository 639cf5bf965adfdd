package app.auth2

import i00.a1_2

/**
 * Every observable member is typed as a1_2, and the suspend calls below return no status.
 */
interface AuthGateway {
    val authState: a1_2

    val userFlow: a1_2

    val tokenFlow: a1_2

    val loginFlow: a1_2

    val logoutFlow: a1_2

    val errorFlow: a1_2

    val sessionFlow: a1_2

    val profileFlow: a1_2

    suspend fun login(username: String, password: String)

    suspend fun logout()

    suspend fun getSavedAccounts(userId: String): List<String>

    suspend fun changePassword(oldPassword: String, newPassword: String)
}
