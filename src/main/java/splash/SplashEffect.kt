package splash

import co.DeviceSettings
import app.update.VersionUpdate

sealed class SplashEffect {
    data object SplashComplete : SplashEffect()
    data object NavigateHome : SplashEffect()
    data object NavigateNext : SplashEffect()
    data class NavigateVersionUpdateDialog(val versionUpdate: VersionUpdate) : SplashEffect()
    data object NavigateOnboarding: SplashEffect()
    data object NavigateWelcome: SplashEffect()
    data object NavigatePrivacy: SplashEffect()
    data object ShowProgress: SplashEffect()
    /**
     * Carries the settings returned by the update, not the ones requested, and is skipped for
     * silent updates.
     */
    data class PublishDeviceSettings(val deviceSettings: DeviceSettings): SplashEffect()
}
