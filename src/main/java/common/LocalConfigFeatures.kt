package common

import androidx.compose.runtime.compositionLocalOf
import app.auth.models.ConfigFeatures
import app.di.ServiceLocator

/**
 * The remote-config features (date format, device limitation, login and payment options) the
 * screens draw with; unless a screen provides its own, the session's current ones.
 */
val LocalConfigFeatures = compositionLocalOf {
    ServiceLocator.sessionState?.state?.value?.configFeatures ?: ConfigFeatures()
}
