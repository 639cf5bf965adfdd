package app.splash

import com.evtetra.app.MainViewModel
import splash.SplashState
import unnamed.RemoteConfiguration

/** The app's remote configuration, as the splash screen names it. */
val MainViewModel.remoteConfiguration: RemoteConfiguration? get() = remoteConfig

/** Whether a user (not a guest) is logged in, as the last launch check found. */
val SplashState.isLoggedIn: Boolean get() = isAuthenticated

/** The listener the splash screen hands to the update installer. */
internal typealias InstallCallback = PackageInstallCallback
