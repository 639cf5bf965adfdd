package obrotro

import app.database.b_2

public object DownloadIdMapper : Function1<b_2, Long> {
  override fun invoke(cursor: b_2): Long {
    // downloadId is nullable in the schema, so a NULL in column 0 throws here.
    return cursor.getLong(0)!!
  }
}
