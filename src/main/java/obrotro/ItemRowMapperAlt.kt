/*
 * Builds an ObroTroItem from six column values that are already decoded, passing each argument
 * through in the same order unchanged; ItemCursorMapperAlt supplies them from one cursor row.
 */
package obrotro

import app.wallet.storage.ObroTroItem

public object ItemRowMapperAlt : Function6<String, String, String, Long?, String?, Boolean?,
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
