package obrotro

import app.wallet.storage.ObroTroItem
import java.util.concurrent.CopyOnWriteArrayList
import ts.a_2
import us.e_2
import w8.b_2

public class WalletItemQueries(
  public val database: WalletDatabase,
  public val driver: e_2,
) : b_2(driver) {
  /**
   * CopyOnWriteArrayList lets these lists be read while other threads change them. Each + below
   * copies the contents at that moment.
   */
  public val purchasedListeners: MutableList<a_2<*>> = CopyOnWriteArrayList()

  public val articleListeners: MutableList<a_2<*>> = CopyOnWriteArrayList()

  public val downloadListeners: MutableList<a_2<*>> = CopyOnWriteArrayList()

  public val collectionListeners: MutableList<a_2<*>> = CopyOnWriteArrayList()

  public val statusListeners: MutableList<a_2<*>> = CopyOnWriteArrayList()

  /**
   * ArticleItemCursorMapper expects the six columns of SELECT * in table order.
   */
  public fun queryItemByArticleId(
    id: String,
    contentType: String,
  ): ItemByArticleIdQuery<ObroTroItem> = ItemByArticleIdQuery(id, contentType,
      ArticleItemCursorMapper())

  public fun insertItem(
    articleId: String,
    contentType: String,
    status: String,
    downloadId: Long?,
    packageIdentifier: String?,
    isCollection: Boolean?,
  ) {
    // articleId is the primary key, so OR REPLACE overwrites an existing row with the same
    // articleId instead of failing.
    driver.H(-1642508297,
        """
        |INSERT OR REPLACE INTO ObroTroItem(articleId, contentType, status, downloadId, pacakgeIdentifier, isCollection)
        |VALUES(  ?, ?, ?, ?, ?, ?)
        """.trimMargin()) {
          // Positions 1 to 6 follow the column order of the INSERT list.
          g(articleId, 1)
          g(contentType, 2)
          g(status, 3)
          d(4, downloadId)
          g(packageIdentifier, 5)
          // A null isCollection stays null, true is stored as 1 and false as 0. The mappers read
          // back only 1 as true.
          d(6, if (isCollection == null) null else if (isCollection) 1L else 0L)
        }
    // All five lists are gathered because a new or replaced row can change the result of any of
    // the queries.
    b(-1642508297, {database.queries.articleListeners + database.queries.downloadListeners +
        database.queries.statusListeners + database.queries.purchasedListeners +
        database.queries.collectionListeners})
  }

  public inner class ItemByArticleIdQuery<out T : Any>(
    public val id: String,
    public val contentType: String,
    mapper: (vs.b_2) -> T,
  ) : a_2<T>(articleListeners, mapper) {
    override fun a(): vs.b_2 = driver.i0(-1483029924,
        """
        |SELECT *
        |FROM ObroTroItem
        |WHERE ObroTroItem.articleId = ? AND ObroTroItem.contentType = ?
        """.trimMargin(), 2) {
          g(id, 1)
          g(contentType, 2)
        }

    override fun toString(): String = "ObroTroItem.sq:getItemByArticleId"
  }

  public inner class ItemByDownloadIdQuery<out T : Any>(
    public val downloadId: Long?,
    mapper: (vs.b_2) -> T,
  ) : a_2<T>(downloadListeners, mapper) {
    /**
     * In SQL, = never matches NULL, so a null downloadId switches the operator to IS.
     */
    override fun a(): vs.b_2 = driver.i0(null,
        """
    |SELECT *
    |FROM ObroTroItem
    |WHERE ObroTroItem.downloadId ${ if (downloadId == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
        d(1, downloadId)
      }

    override fun toString(): String = "ObroTroItem.sq:getItemByDownloadId"
  }

  public inner class CollectionPurchasedQuery<out T : Any>(
    public val artilceIds: Collection<String>,
    mapper: (vs.b_2) -> T,
  ) : a_2<T>(collectionListeners, mapper) {
    override fun a(): vs.b_2 {
      // One "?" placeholder per article id, e.g. "(?,?,?)"
      val size = artilceIds.size
      // size + 2 is only an initial capacity. The text is 2 * size + 1 chars, so three ids give 7.
      // With no ids the list is "()" and zero values are passed, and SQLite's empty IN list
      // matches no rows.
      val articleIdsIndexes = if (size == 0) "()" else buildString(size + 2) {
        append("(?")
        for (index in 0 until size - 1) {
          append(",?")
        }
        append(')')
      }
      return driver.i0(null,
          """SELECT * FROM ObroTroItem WHERE ObroTroItem.articleId IN $articleIdsIndexes""", artilceIds.size) {
            // Positions start at 1 and follow the iteration order of artilceIds.
            artilceIds.forEachIndexed { index, articleId ->
              g(articleId, index + 1)
            }
          }
    }

    override fun toString(): String = "ObroTroItem.sq:fetchCollectionPurchasedArticles"
  }
}
