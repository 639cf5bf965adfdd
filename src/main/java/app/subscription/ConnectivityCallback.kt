/*
 * Forwards network callbacks to the given function as SearchEvents: a network becoming available
 * sends Idle, and a network being lost sends Clear.
 */
package app.subscription

import android.net.ConnectivityManager
import android.net.Network
import app.search.events.SearchEvent

class ConnectivityCallback(private val onStateChanged: (SearchEvent) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        onStateChanged(SearchEvent.Idle)
    }

    override fun onLost(network: Network) {
        onStateChanged(SearchEvent.Clear)
    }
}
