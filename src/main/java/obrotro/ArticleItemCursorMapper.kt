package obrotro

import app.wallet.storage.ObroTroItem
import app.cash.sqldelight.db.SqlCursor

public class ArticleItemCursorMapper : Function1<SqlCursor, ObroTroItem> {
  /**
   * Column order must match SELECT * on ObroTroItem, with isCollection last at index 5.
   */
  override operator fun invoke(cursor: SqlCursor): ObroTroItem =
      ArticleItemRowMapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
