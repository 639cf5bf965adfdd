package runtime

import app.cash.sqldelight.db.SqlDriver

/**
 * Opens the driver of the app's local SQLite database.
 */
interface DriverFactory {
    fun createDriver(): SqlDriver
}
