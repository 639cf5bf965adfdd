package video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import co.AutoPlayMode

/**
 * Whether videos start by themselves under the user's autoplay setting [mode] (an AutoPlayMode
 * value): always, only on Wi-Fi, or never. Without a setting they start, as AutoPlayMode.ALWAYS
 * is the default the app stores.
 */
fun shouldAutoplay(context: Context, mode: Any?): Boolean = when (mode?.toString() ?: AutoPlayMode.ALWAYS.value) {
    AutoPlayMode.NEVER.value -> false
    AutoPlayMode.WIFI.value -> {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
    else -> true
}
