/*
 * Decodes one row of the SELECT * used by queryAllItems into an ObroTroItem via ItemRowMapper;
 * column 5 maps 1 to true, other numbers to false.
 */
package obrotro

import app.wallet.storage.ObroTroItem
import app.cash.sqldelight.db.SqlCursor

public class ItemCursorMapper : Function1<SqlCursor, ObroTroItem> {
  override operator fun invoke(cursor: SqlCursor): ObroTroItem =
      ItemRowMapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
