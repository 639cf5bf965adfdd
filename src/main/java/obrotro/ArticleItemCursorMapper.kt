package obrotro

import app.wallet.storage.ObroTroItem
import app.database.b_2

public class ArticleItemCursorMapper : Function1<b_2, ObroTroItem> {
  /**
   * Column order must match SELECT * on ObroTroItem, with isCollection last at index 5.
   */
  override operator fun invoke(cursor: b_2): ObroTroItem =
      ArticleItemRowMapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
