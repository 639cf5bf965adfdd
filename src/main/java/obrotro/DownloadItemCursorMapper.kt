package obrotro

import app.wallet.storage.ObroTroItem
import app.database.b_2

public class DownloadItemCursorMapper : Function1<b_2, ObroTroItem> {
  /**
   * A NULL isCollection stays null, and 0 or any value other than 1 gives false.
   */
  override operator fun invoke(cursor: b_2): ObroTroItem =
      DownloadItemRowMapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getLong(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { it == 1L }
  )
}
