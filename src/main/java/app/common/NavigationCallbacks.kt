package app.common

import android.content.Context
import android.net.ConnectivityManager
import androidx.navigation.NavHostController
import app.splash.SplashNavigationCallback

/**
 * Has [callback] hear when the device is online again, through the connectivity service of the
 * nav host's context.
 */
fun registerNavigationCallback(navController: NavHostController, callback: SplashNavigationCallback) {
    val connectivityManager =
        navController.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
    callback.connectivityManager = connectivityManager
    connectivityManager.registerDefaultNetworkCallback(callback)
}
