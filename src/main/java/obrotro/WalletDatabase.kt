package obrotro

import app.wallet.storage.AppInstanceInfo
import java.util.concurrent.CopyOnWriteArrayList
import us.e_2
import w8.b_2

public class WalletDatabase(
  driver: e_2,
) : b_2(driver), AppInstanceInfo {
  public val queries: WalletItemQueries = WalletItemQueries(this, driver)

  init {
    // Allocated but never stored
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
    CopyOnWriteArrayList<Any>()
  }

  public object WalletSchema : vs.c_2.a_2 {
    public override fun a(driver: e_2) {
      // A fresh database gets the table and then isCollection, which gives the same shape the
      // upgrade path reaches.
      driver.H(null,
          """
          |CREATE TABLE IF NOT EXISTS ObroTroItem (
          |    articleId Text NOT NULL PRIMARY KEY,
          |    contentType Text NOT NULL,
          |    status Text NOT NULL,
          |    downloadId INTEGER,
          |    pacakgeIdentifier Text
          |)
          """.trimMargin(), null)
      // ADD COLUMN has no IF NOT EXISTS form, so this must run only once per database.
      driver.H(null, """ALTER TABLE ObroTroItem ADD COLUMN isCollection INTEGER DEFAULT 1""", null)
    }

    public override fun b(
      driver: e_2,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // Each step whose version boundary is crossed runs, so going from 1 to 3 runs both steps.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.H(null,
            """
            |CREATE TABLE IF NOT EXISTS ObroTroItem (
            |    articleId Text NOT NULL PRIMARY KEY,
            |    contentType Text NOT NULL,
            |    status Text NOT NULL,
            |    downloadId INTEGER,
            |    pacakgeIdentifier Text
            |)
            """.trimMargin(), null)
      }
      // Existing rows get isCollection = 1, which the mappers read as true.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.H(null, """ALTER TABLE ObroTroItem ADD COLUMN isCollection INTEGER DEFAULT 1""", null)
      }
    }
  }
}
