/*
 * Reads query rows: next advances, getters may return null; closable.
 */
package app.database

import java.io.Closeable

interface Cursor2 : Closeable {
    fun next(): Boolean
    fun getLong(mainIndex: Int): Long?
    fun getString(mainIndex: Int): String?
}
