/*
 * Binds values to statement parameters; a null Long is accepted.
 */
package app.database

interface Binder2 {
    fun bindLong(parameterIndex: Int, value: Long?)
    fun bindString(string: String, columnIndex: Int)
}
