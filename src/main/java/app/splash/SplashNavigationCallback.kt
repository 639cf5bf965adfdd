package app.splash

import android.net.ConnectivityManager
import android.net.Network
import splash.SplashIntent

/**
 * Runs the splash check again once a network is available after a failed one, then stops
 * listening.
 */
class SplashNavigationCallback(private val viewModel: SplashViewModel) : ConnectivityManager.NetworkCallback() {

    var connectivityManager: ConnectivityManager? = null

    override fun onAvailable(network: Network) {
        connectivityManager?.unregisterNetworkCallback(this)
        connectivityManager = null
        viewModel.dispatch(SplashIntent.LaunchCheck)
    }
}
