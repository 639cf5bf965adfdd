/*
 * Holds the SQL for the ObroTroItem table on the driver shared with WalletDatabase. The writes,
 * insertItem and deleteAllItems, run a statement and then notify listeners of the ObroTroItem
 * table. Each read returns a Query whose SELECT runs every time it is executed and whose listeners
 * are registered with the driver under that same table name, so any write marks every read as
 * changed. Row decoding goes to a mapper: fixed cursor mappers for the single-item and all-item
 * reads, and mappers supplied by the caller for the download-id and collection reads.
 */
package obrotro

import app.wallet.storage.ObroTroItem
import java.util.concurrent.CopyOnWriteArrayList
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.TransacterImpl

public class WalletItemQueries(
  public val database: WalletDatabase,
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The queries in this class register their listeners with the driver by table name, not in these
   * lists; PendingItemsInternal and its Alt read the lists.
   */
  public val purchasedListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val articleListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val downloadListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val collectionListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val statusListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Matches on both articleId and contentType, and articleId alone is the primary key, so the
   * result has at most one row.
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
    // With OR REPLACE, a row whose articleId already exists is replaced as a whole, even when its
    // contentType differs.
    driver.execute(-1642508297,
        """
        |INSERT OR REPLACE INTO ObroTroItem(articleId, contentType, status, downloadId, pacakgeIdentifier, isCollection)
        |VALUES(  ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Positions 0 to 5 (SQLDelight 2 counts from 0) follow the column order of the INSERT list.
          bindString(0, articleId)
          bindString(1, contentType)
          bindString(2, status)
          bindLong(3, downloadId)
          bindString(4, packageIdentifier)
          // Stores true as 1 and false as 0; null binds NULL here instead of the column default of
          // 1, and the cursor mappers turn that NULL back into null.
          bindLong(5, if (isCollection == null) null else if (isCollection) 1L else 0L)
        }
    // The whole table is notified because a new or replaced row can change the result of any of
    // the queries.
    notifyQueries(-1642508297) { emit -> emit("ObroTroItem") }
  }

  public fun <T : Any> queryItemByDownloadId(downloadId: Long?, mapper: (SqlCursor) -> T):
      ItemByDownloadIdQuery<T> = ItemByDownloadIdQuery(downloadId, mapper)

  public fun <T : Any> queryCollectionPurchased(articleIds: Collection<String>,
      mapper: (SqlCursor) -> T): CollectionPurchasedQuery<T> =
      CollectionPurchasedQuery(articleIds, mapper)

  public fun queryAllItems(): Query<ObroTroItem> = Query(-1483029925, arrayOf("ObroTroItem"),
      driver, "ObroTroItem.sq", "getAllItems", "SELECT * FROM ObroTroItem", ItemCursorMapper())

  /**
   * COUNT(*) always yields one non-null row, so the !! on column 0 holds.
   */
  public fun countItems(): Query<Long> = Query(-1483029926, arrayOf("ObroTroItem"), driver,
      "ObroTroItem.sq", "countItems", "SELECT COUNT(*) FROM ObroTroItem") { it.getLong(0)!! }

  /**
   * Clears every row and notifies listeners of the ObroTroItem table, so open queries run again
   * and see an empty table.
   */
  public fun deleteAllItems() {
    driver.execute(-1642508298, """DELETE FROM ObroTroItem""", 0)
    notifyQueries(-1642508298) { emit -> emit("ObroTroItem") }
  }

  public inner class ItemByArticleIdQuery<out T : Any>(
    public val id: String,
    public val contentType: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under the table name ties this query to the notifyQueries calls made by
     * insertItem and deleteAllItems.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ObroTroItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ObroTroItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1483029924,
        """
        |SELECT *
        |FROM ObroTroItem
        |WHERE ObroTroItem.articleId = ? AND ObroTroItem.contentType = ?
        """.trimMargin(), mapper, 2) {
          bindString(0, id)
          bindString(1, contentType)
        }

    override fun toString(): String = "ObroTroItem.sq:getItemByArticleId"
  }

  public inner class ItemByDownloadIdQuery<out T : Any>(
    public val downloadId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ObroTroItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ObroTroItem", listener = listener)
    }

    /**
     * SQL = NULL matches nothing, so a null downloadId switches to IS, which binds NULL and finds
     * rows with no downloadId; because the text varies, the identifier is null and the statement
     * is not cached.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT *
    |FROM ObroTroItem
    |WHERE ObroTroItem.downloadId ${ if (downloadId == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
        bindLong(0, downloadId)
      }

    override fun toString(): String = "ObroTroItem.sq:getItemByDownloadId"
  }

  public inner class CollectionPurchasedQuery<out T : Any>(
    public val artilceIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ObroTroItem", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ObroTroItem", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One "?" placeholder per article id, e.g. "(?,?,?)"
      val size = artilceIds.size
      // Capacity size + 2 fits the brackets plus the marks; for size 1 the loop runs zero times
      // and the result is "(?)"; for size 0 the result is "()", which binds nothing and matches no
      // rows.
      val articleIdsIndexes = if (size == 0) "()" else buildString(size + 2) {
        append("(?")
        for (index in 0 until size - 1) {
          append(",?")
        }
        append(')')
      }
      // The identifier is null, so the driver does not cache a statement whose text changes with
      // the number of ids.
      return driver.executeQuery(null,
          """SELECT * FROM ObroTroItem WHERE ObroTroItem.articleId IN $articleIdsIndexes""", mapper, artilceIds.size) {
            // Positions start at 0 and follow the iteration order of artilceIds.
            artilceIds.forEachIndexed { index, articleId ->
              bindString(index, articleId)
            }
          }
    }

    override fun toString(): String = "ObroTroItem.sq:fetchCollectionPurchasedArticles"
  }
}
