/*
 * Reads column 0 of the current row as a Long; a NULL there makes the !! throw.
 */
package obrotro

import app.cash.sqldelight.db.SqlCursor

public object DownloadIdMapper : Function1<SqlCursor, Long> {
  override fun invoke(cursor: SqlCursor): Long {
    return cursor.getLong(0)!!
  }
}
