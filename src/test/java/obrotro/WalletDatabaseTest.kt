/*
 * Builds WalletDatabase on an SQLite driver run by Robolectric and checks two things. A second
 * insert for the same article and type replaces its row, and the collection query returns only the
 * listed ids that have rows.
 */
package obrotro

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication is not in the build yet
class WalletDatabaseTest {
    /**
     * A null database name gives an in-memory database, so each test starts empty.
     */
    private val queries = WalletDatabase(
        AndroidSqliteDriver(WalletDatabase.WalletSchema, ApplicationProvider.getApplicationContext(), null)
    ).queries

    @Test
    fun aDownloadReplacesTheItemsRowAndCollectionsAreFoundById() {
        queries.insertItem("a1", "GAME", "PURCHASED", null, null, false)
        // It has the same id and type as the row before, so that row is replaced, and executeAsOne
        // below finds exactly one row, now DOWNLOADED.
        queries.insertItem("a1", "GAME", "DOWNLOADED", 7L, "com.game", false)
        queries.insertItem("c1", "ALBUM", "PURCHASED", null, null, true)

        assertEquals("DOWNLOADED", queries.queryItemByArticleId("a1", "GAME").executeAsOne().status)
        // "x" has no row, so only c1 comes back.
        val found = queries.queryCollectionPurchased(listOf("c1", "x"), ItemCursorMapper()).executeAsList()
        assertEquals(listOf(true), found.map { it.isCollection })
        // An empty id list yields no rows and no error.
        assertEquals(0, queries.queryCollectionPurchased(emptyList(), ItemCursorMapper()).executeAsList().size)
    }
}
