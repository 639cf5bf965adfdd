package app.wallet2

import app.device.domain.DeviceControlRepository
import app.cache.DefaultDeviceControlRepository
import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource

class AddAlbumTracksToWalletCase(
    remoteSource: DefaultRemoteSource,
    deviceControl: DefaultDeviceControlRepository
) {
    val walletRepository: RemoteSource = remoteSource
    val userProvider: DeviceControlRepository? = deviceControl
}
