package obrotro

import app.cash.sqldelight.db.SqlPreparedStatement

public class ReplaceItemBinder(
  private val articleId: String,
  private val contentType: String,
  private val status: String,
  private val downloadId: Long?,
  private val packageIdentifier: String?,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * articleId and contentType are given twice, again at positions 6 and 7, and isCollection is not
   * passed at all.
   */
  override operator fun invoke(statement: SqlPreparedStatement): Unit = statement.run {
    bindString(1, articleId)
    bindString(2, contentType)
    bindString(3, status)
    bindLong(4, downloadId)
    bindString(5, packageIdentifier)
    bindString(6, articleId)
    bindString(7, contentType)
  }
}
