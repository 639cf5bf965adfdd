package session

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import obrotro.WalletDatabase
import runtime.DriverFactory

/**
 * The session's local storage: the wallet database, opened on the application's context with a
 * statement cache of cacheSize entries.
 */
class SessionModule(private val context: Context, private val cacheSize: Int) : DriverFactory {
    override fun createDriver(): SqlDriver =
        AndroidSqliteDriver(WalletDatabase.WalletSchema, context, "wallet.db", cacheSize = cacheSize)
}
