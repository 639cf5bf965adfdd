/*
 * Opens the wallet storage on a SqlDriver and owns one WalletItemQueries sharing that driver. Its
 * nested schema object sets up the single ObroTroItem table: a fresh install runs create, which
 * makes the table and then adds isCollection, while an existing file runs migrate, which replays
 * only the steps above its stored version.
 */
package obrotro

import app.wallet.storage.AppInstanceInfo
import java.util.concurrent.CopyOnWriteArrayList
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.TransacterImpl

public class WalletDatabase(
  driver: SqlDriver,
) : TransacterImpl(driver), AppInstanceInfo {
  /**
   * Receives this database, so the queries can reach back to it through their database property.
   */
  public val queries: WalletItemQueries = WalletItemQueries(this, driver)

  init {
    // Allocated but never stored
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
  }

  public object WalletSchema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * Version 3 goes with the two migration steps: above version 1 the table is created, and above
     * version 2 isCollection is added.
     */
    public override val version: Long
      get() = 3

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ObroTroItem (
          |    articleId Text NOT NULL PRIMARY KEY,
          |    contentType Text NOT NULL,
          |    status Text NOT NULL,
          |    downloadId INTEGER,
          |    pacakgeIdentifier Text
          |)
          """.trimMargin(), 0, null)
      // Adding the column last puts isCollection at cursor index 5 for SELECT *, and rows that
      // existed before it get 1, which the mappers read as true.
      driver.execute(null, """ALTER TABLE ObroTroItem ADD COLUMN isCollection INTEGER DEFAULT 1""", 0, null)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null,
            """
            |CREATE TABLE IF NOT EXISTS ObroTroItem (
            |    articleId Text NOT NULL PRIMARY KEY,
            |    contentType Text NOT NULL,
            |    status Text NOT NULL,
            |    downloadId INTEGER,
            |    pacakgeIdentifier Text
            |)
            """.trimMargin(), 0, null)
      }
      // Example: upgrading from version 1 to 3 runs both steps, while upgrading from 2 to 3 runs
      // only this ALTER.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """ALTER TABLE ObroTroItem ADD COLUMN isCollection INTEGER DEFAULT 1""", 0, null)
      }
      return QueryResult.Unit
    }
  }
}
