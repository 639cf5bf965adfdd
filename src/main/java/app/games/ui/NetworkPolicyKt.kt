/*
 * Decides whether video autoplay may run, from the saved autoplay mode and the device's current
 * connection.
 */
package app.games.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import co.AutoPlayMode

/**
 * True when the mode is "always", or when it is "Wi-Fi" and the active network uses Wi-Fi.
 */
fun isNetworkAllowed(context: Context, autoPlayMode: String?): Boolean {
    if (autoPlayMode == AutoPlayMode.ALWAYS.value) return true
    // Any other mode, including null, yields false without querying connectivity.
    if (autoPlayMode != AutoPlayMode.WIFI.value) return false

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // API 23 and later check the active network's transports; older releases fall back to the
    // legacy NetworkInfo type.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // No active network or no capabilities means false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    } else {
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        activeNetwork?.type == ConnectivityManager.TYPE_WIFI
    }
}
