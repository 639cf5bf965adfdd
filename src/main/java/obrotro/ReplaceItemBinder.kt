package obrotro

import app.database.e_2

public class ReplaceItemBinder(
  private val articleId: String,
  private val contentType: String,
  private val status: String,
  private val downloadId: Long?,
  private val packageIdentifier: String?,
) : Function1<e_2, Unit> {
  /**
   * articleId and contentType are given twice, again at positions 6 and 7, and isCollection is not
   * passed at all.
   */
  override operator fun invoke(statement: e_2): Unit = statement.run {
    g(articleId, 1)
    g(contentType, 2)
    g(status, 3)
    d(4, downloadId)
    g(packageIdentifier, 5)
    g(articleId, 6)
    g(contentType, 7)
  }
}
