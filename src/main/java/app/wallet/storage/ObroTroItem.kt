/*
 * Holds one stored wallet row; toString prints it as a bracketed block with one field per line,
 * and null fields print as null.
 */
package app.wallet.storage

/**
 * Represents a Wallet item on the local storage.
 */
data class ObroTroItem(
    val articleId: String,
    val contentType: String,
    val status: String,
    val downloadId: Long?,
    val packageIdentifier: String?,
    val isCollection: Boolean?
) {
    /**
     * trimMargin removes the indent up to each leading '|'.
     */
    override fun toString(): String = """
  |ObroTroItem [
  |  articleId: $articleId
  |  contentType: $contentType
  |  status: $status
  |  downloadId: $downloadId
  |  pacakgeIdentifier: $packageIdentifier
  |  isCollection: $isCollection
  |]
  """.trimMargin()
}
