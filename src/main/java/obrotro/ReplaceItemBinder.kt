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
   * articleId and contentType are given twice, again at positions 5 and 6, and isCollection is not
   * passed at all.
   */
  override operator fun invoke(statement: SqlPreparedStatement): Unit = statement.run {
    bindString(0, articleId)
    bindString(1, contentType)
    bindString(2, status)
    bindLong(3, downloadId)
    bindString(4, packageIdentifier)
    bindString(5, articleId)
    bindString(6, contentType)
  }
}
