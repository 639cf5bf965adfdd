package splash

import app.update.VersionUpdate

sealed class SplashIntent {
    data object Initialize : SplashIntent()
    data object LaunchCheck : SplashIntent()
    data class ShowVersionUpdate(val versionUpdate: VersionUpdate) : SplashIntent()
    data object ContinueClicked: SplashIntent()
    data object RefreshConfig: SplashIntent()
    data object Skip: SplashIntent()
    data object Resume: SplashIntent()
    /**
     * With ignoreEffect true the settings are still applied and stored, but no
     * PublishDeviceSettings effect is emitted.
     */
    data class AcceptPrivacySettings(val ignoreEffect: Boolean = false): SplashIntent()
    data class RejectPrivacySettings(val ignoreEffect: Boolean = false): SplashIntent()

    // The splash screen's names for the intents above
    typealias Proceed = ContinueClicked
    typealias CheckVersionUpdate = ShowVersionUpdate
    typealias SkipUpdate = Skip
    typealias ConsentAccepted = AcceptPrivacySettings
    typealias ConsentRejected = RejectPrivacySettings

    /** The update is a binary: download it. */
    data object DownloadApk : SplashIntent()
    /** The update is offered on a web page: open it. */
    data object OpenWebUpdate : SplashIntent()
    /** The download dialog's button, enabled once the download is done: install it. */
    data object CancelUpdateDownload : SplashIntent()
}
