/*
 * Builds an ObroTroItem from six column values that are already decoded, handing each argument on
 * in the same order with no conversion; DownloadItemCursorMapper is its caller.
 */
package obrotro

import app.wallet.storage.ObroTroItem

public object DownloadItemRowMapper : Function6<String, String, String, Long?, String?, Boolean?,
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
