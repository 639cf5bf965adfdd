/*
 * Turns one cursor row into an ObroTroItem through DownloadItemRowMapper, reading columns 0 to 5,
 * where column 5 becomes true only when it holds 1.
 */
package obrotro

import app.wallet.storage.ObroTroItem
import app.cash.sqldelight.db.SqlCursor

public class DownloadItemCursorMapper : Function1<SqlCursor, ObroTroItem> {
  override operator fun invoke(cursor: SqlCursor): ObroTroItem =
      DownloadItemRowMapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
