package app.pages

import androidx.compose.runtime.compositionLocalOf
import unnamed.RemoteConfiguration

/**
 * The remote configuration (Firebase Remote Config key `appConfiguration`) that MainScreenContent
 * provides to the screens; null until it has loaded.
 */
val LocalRemoteConfiguration = compositionLocalOf<RemoteConfiguration?> { null }
