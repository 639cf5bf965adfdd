package app.network

/** Whether the device has a usable (Wi-Fi or cellular) connection. */
enum class NetworkState {
    Connected, Disconnected
}
