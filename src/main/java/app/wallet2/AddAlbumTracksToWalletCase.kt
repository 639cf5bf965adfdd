/*
 * Holds the wallet source and an optional device repository through their interface types, for the
 * album-track wallet coroutine to read.
 */
package app.wallet2

import app.device.domain.DeviceControlRepository
import app.cache.DefaultDeviceControlRepository
import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource

class AddAlbumTracksToWalletCase(
    repository: DefaultRemoteSource,
    dispatcher: DefaultDeviceControlRepository?
) {
    val walletRepository: RemoteSource = repository
    val userProvider: DeviceControlRepository? = dispatcher
}
