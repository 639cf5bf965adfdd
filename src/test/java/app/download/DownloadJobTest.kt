/*
 * Drives the app end to end under Robolectric against a local backend. For a guest, the game's
 * Download first asks for a login; after it, Download enqueues a request with the shadowed
 * DownloadManager. The test then does the system's part itself: it writes the file and broadcasts
 * the completion. It then checks the wallet database and the install intent, and finally installs
 * the package so that Play launches it.
 */
package app.download

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.evtetra.app.awaitThat
import com.evtetra.app.MainActivity
import com.evtetra.app.awaitText
import com.evtetra.app.logIn
import com.evtetra.app.press
import com.evtetra.app.reachHome
import com.evtetra.app.startAppHost
import kotlinx.coroutines.test.StandardTestDispatcher
import app.di.ServiceLocator
import app.wallet.local.ItemStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadow.api.Shadow
import java.io.File
import java.net.URL

/** The download job: a free game downloads through DownloadManager, lands in the wallet database as installable, and its install starts. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    /**
     * JUnit makes a new instance for each test, and so a new backend; stop() shuts it down
     * afterwards.
     */
    private val backend = startAppHost()

    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun stop() = backend.stop()

    @Test
    fun aFreeGameDownloadsInstallsAndLaunches() {
        val app = RuntimeEnvironment.getApplication()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.reachHome()
            compose.press("Word Tiles")
            compose.press("Download")
            compose.awaitText("Log in to continue.")
            compose.logIn(backend, "700000041")
            compose.press("Download")
            compose.awaitThat("the download request") { downloads.requestCount > 0 }
            compose.awaitText("Downloading 0%")
            // The system's part: the file fetched to its destination, then the completion broadcast
            val id = (0L..9L).first { downloads.getRequest(it) != null }
            val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(id))
            // Fetches the backend's file at the request's uri and writes it to the request's
            // destination, the work DownloadManager would do.
            File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
            val game = ComponentName("example.wordtiles", "example.wordtiles.Main")
            val apk = File(app.getExternalFilesDir(null), "103.apk")
            // Registers package info for the archive's path, so that reading the archive at that
            // path returns the game's package name.
            shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { packageName = game.packageName })
            // The request is marked successful before the broadcast that carries its id, so the
            // status already reads as done when the broadcast arrives.
            request.status = DownloadManager.STATUS_SUCCESSFUL
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            compose.awaitText("Install")
            val item = with(ServiceLocator.getAppComponent()) {
                runBlocking { ServiceLocator.provideDatabase(getApplication(), getSession(), getConfig()).findItem("103", "GAME") }
            }
            // The database row for "103" of type GAME must be Installable; a missing row gives
            // null and fails here.
            assertEquals(ItemStatus.Installable.value, item?.status)
            compose.press("Install")
            val install = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            // Another app installed meanwhile is not this game's install: its package stays
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "example.other", null)))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(apk.exists())
            // The system's part after the installer: the article's package with its launcher, the news of its arrival, the app in front again
            with(shadowOf(app.packageManager)) {
                installPackage(PackageInfo().apply { packageName = game.packageName })
                addActivityIfNotPresent(game)
                addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            }
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", game.packageName, null)))
            // Moves the activity down to STARTED and back to RESUMED, which pauses and resumes it
            // as a return from the installer would.
            it.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            compose.press("Play")
            // Play must start the launcher activity registered above for the game's component.
            assertEquals(game, shadowOf(app).nextStartedActivity.component)
        }
    }
}
