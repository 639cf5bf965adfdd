/*
 * Declares suspending calls that update, delete and load cached profile entries by result type.
 */
package app.profile.api

import java.io.Serializable

interface ProfileApi {
    suspend fun updateProfile(resultType: String, msisdn: String)
    suspend fun loadProfileCache(resultType: String?): List<String>

    suspend fun deleteProfile(resultType: String, msisdn: String)
}
