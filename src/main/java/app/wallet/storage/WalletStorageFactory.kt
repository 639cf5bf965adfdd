/*
 * Implements StorageSpec. The driver constructor builds two WalletDatabase instances over new
 * drivers without storing them, while INSTANCE uses the empty constructor.
 */
package app.wallet.storage

import app.proto.StorageSpec
import runtime.DriverFactory as DatabaseDriverFactory
import obrotro.WalletDatabase

class WalletStorageFactory : StorageSpec {
    constructor(databaseDriverFactory: DatabaseDriverFactory) {
        WalletDatabase(databaseDriverFactory.createDriver())
        WalletDatabase(databaseDriverFactory.createDriver())
    }

    constructor()

    companion object {
        val INSTANCE = WalletStorageFactory()
    }
}
