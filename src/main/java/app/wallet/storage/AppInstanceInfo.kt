package app.wallet.storage

import app.cash.sqldelight.Transacter

/**
 * The wallet database: WalletDatabase is its SQLite form, reached through its queries.
 */
interface AppInstanceInfo : Transacter
