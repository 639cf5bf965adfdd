/*
 * Closable database that runs statements and queries, binding parameters through a Binder2
 * callback. Queries return a Cursor2 for the caller to close, and Listener receives driver add and
 * move notifications.
 */
package app.database

import app.driver.DatabaseDriver
import java.io.Closeable
import app.cash.sqldelight.Transacter

interface Database : Closeable {


    fun getTransaction(): Transacter.Transaction
    fun execute(flags: Int?, query: String, callback: (Binder2) -> Unit)
    fun query(keyFlags: Int?, query: String, paramCount: Int, callback: (Binder2) -> Unit): Cursor2

    interface Listener {
        fun onItemAdded(driver: DatabaseDriver)
        fun onItemsMoved(driver: DatabaseDriver, fromIndex: Int, toIndex: Int)
    }
}
