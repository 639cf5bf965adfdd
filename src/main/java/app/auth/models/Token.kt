/*
 * Holds a token pair; Java callers may omit isActive, defaulting true.
 */
package app.auth.models

data class Token @JvmOverloads constructor(
    val accessToken: String,
    val refreshToken: String?,
    val isActive: Boolean = true,
    val expiresIn: Long
)
