/*
 * Builds an ObroTroItem from six column values that are already decoded, passing each argument
 * through in the same order unchanged; ArticleItemCursorMapper calls it once per row.
 */
package obrotro

import app.wallet.storage.ObroTroItem

public object ArticleItemRowMapper : Function6<String, String, String, Long?, String?, Boolean?,
    ObroTroItem> {
  override operator fun invoke(
    articleId: String,
    contentType_: String,
    status: String,
    downloadId: Long?,
    packageIdentifier: String?,
    isCollection: Boolean?,
  ): ObroTroItem = ObroTroItem(
    articleId,
    contentType_,
    status,
    downloadId,
    packageIdentifier,
    isCollection
  )
}
