package app.walletsource

import app.wallet.UserWalletRepository

/**
 * The wallet use cases take the wallet repository under this name.
 */
typealias DefaultRemoteSource = UserWalletRepository
