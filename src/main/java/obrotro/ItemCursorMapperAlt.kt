package obrotro

import app.wallet.storage.ObroTroItem
import app.database.b_2

public class ItemCursorMapperAlt : Function1<b_2, ObroTroItem> {
  /**
   * Index 5 is the later-added isCollection column, and only 1 reads as true.
   */
  override operator fun invoke(cursor: b_2): ObroTroItem =
      ItemRowMapperAlt.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
