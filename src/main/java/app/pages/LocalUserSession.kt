package app.pages

import androidx.compose.runtime.compositionLocalOf

/** The signed-in user as the screens see it: the user's id and attributes (null when unknown). */
data class UserSession(val userId: String?, val attributes: Set<String>?)

/** The signed-in user's session; null where no screen provides it. */
val LocalUserSession = compositionLocalOf<UserSession?> { null }
