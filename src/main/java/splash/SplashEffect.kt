/*
 * Defines the one-shot effects that SplashStore emits for the splash screen to act on. These
 * effects cover navigation targets, a progress signal, publishing saved device settings and the
 * three update actions. Two effects carry data: the version update for the dialog, and the device
 * settings returned after saving.
 */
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
    data class PublishDeviceSettings(val deviceSettings: DeviceSettings): SplashEffect()

    // The splash screen's names for the effects above, as the steps it shows
    typealias Initialized = NavigateNext
    typealias Ready = NavigateOnboarding
    typealias UpdateAvailable = NavigateVersionUpdateDialog
    typealias UpdateDialogHidden = NavigateWelcome
    typealias ConsentLoaded = PublishDeviceSettings
    typealias Failed = NavigateHome

    data object DownloadUpdate : SplashEffect()
    data object OpenUpdatePage : SplashEffect()
    data object InstallUpdate : SplashEffect()
}
