package app.subscription

import android.net.ConnectivityManager
import app.network.NetworkState
import app.search.events.SearchEvent

/** The connection state [cm] reports now (see currentConnectionState). */
fun getNetworkState(cm: ConnectivityManager): NetworkState =
    if (cm.currentConnectionState == SearchEvent.Idle) NetworkState.Connected else NetworkState.Disconnected
