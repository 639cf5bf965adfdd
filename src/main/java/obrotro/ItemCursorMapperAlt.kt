/*
 * Decodes one cursor row into an ObroTroItem through ItemRowMapperAlt, with the first three
 * columns required, and column 5 read as true only when it equals 1.
 */
package obrotro

import app.wallet.storage.ObroTroItem
import app.cash.sqldelight.db.SqlCursor

public class ItemCursorMapperAlt : Function1<SqlCursor, ObroTroItem> {
  override operator fun invoke(cursor: SqlCursor): ObroTroItem =
      ItemRowMapperAlt.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
