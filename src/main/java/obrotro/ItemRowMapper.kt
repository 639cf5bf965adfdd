/*
 * Builds an ObroTroItem from six column values that are already decoded, passing each argument
 * straight through in the same order; ItemCursorMapper feeds it from each row of queryAllItems.
 */
package obrotro

import app.wallet.storage.ObroTroItem

public object ItemRowMapper : Function6<String, String, String, Long?, String?, Boolean?,
    ObroTroItem> {
  override operator fun invoke(
    articleId: String,
    contentType: String,
    status: String,
    downloadId: Long?,
    packageIdentifier: String?,
    isCollection: Boolean?,
  ): ObroTroItem = ObroTroItem(
    articleId,
    contentType,
    status,
    downloadId,
    packageIdentifier,
    isCollection
  )
}
