/*
 * Exposes device connectivity to Compose as a State of SearchEvent, with Idle for connected and
 * Clear for not connected. connectivityState seeds the state from the currentConnectionState
 * snapshot. On API 23 and up, it then registers a ConnectivityCallback for internet-capable
 * networks inside a callbackFlow and copies every event into the state. Below API 23, only one
 * snapshot is sent. The callback is unregistered when produceState's coroutine is cancelled on
 * leaving composition.
 */
package app.subscription

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import app.search.events.SearchEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@Composable
fun Context.connectivityState(): State<SearchEvent> {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return produceState(
        initialValue = connectivityManager.currentConnectionState
    ) {
        callbackFlow {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val callback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val callback = ConnectivityCallback { trySend(it) }
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(), callback
                )
                // Sends a fresh snapshot once registration is done, so the state does not depend
                // on a callback arriving first.
                trySend(connectivityManager.currentConnectionState)

                callback
            } else {
                @Suppress("DEPRECATION")
                val connected =
                    connectivityManager.activeNetworkInfo?.isConnected == true

                trySend(if (connected) SearchEvent.Idle else SearchEvent.Clear)
                // Null records that nothing was registered, so awaitClose has nothing to remove.
                null
            }

            // Suspends until the producing coroutine is cancelled; only then is the callback
            // removed.
            awaitClose {
                if (callback != null) {
                    connectivityManager.unregisterNetworkCallback(callback)
                }
            }
        }.collect {
            value = it
        }
    }
}

/**
 * An active network with Wi-Fi or cellular transport gives Idle. An Ethernet-only network gives
 * Clear, and so does having no active network, where null capabilities fall through to the final
 * return.
 */
val ConnectivityManager.currentConnectionState: SearchEvent
    get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                return when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> SearchEvent.Idle
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> SearchEvent.Idle
                    else -> SearchEvent.Clear
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val connected = activeNetworkInfo?.isConnected == true
            return if (connected) SearchEvent.Idle else SearchEvent.Clear
        }
        return SearchEvent.Clear
    }
