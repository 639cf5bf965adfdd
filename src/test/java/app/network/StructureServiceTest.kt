/*
 * Runs StructureService under Robolectric against a local BackendServer. It fetches the structure
 * named configurations with no extra parameters and checks that one of its substructures is named
 * configurations_navhost. The service's Android context is the application that Robolectric
 * provides.
 */
package app.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.models.ProjectInfo
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.auth.DefaultNetworkConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication is not in the build yet
class StructureServiceTest {
    private val backend = BackendServer.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun theConfigurationsStructureCarriesTheNavGraph() = runBlocking {
        // All three base URLs point at the local backend, the same values SecurityServiceTest
        // uses.
        val info = ProjectInfo("key", "1", backend.baseUrl, backend.baseUrl, backend.baseUrl, false, "ro.orange.games", "35", "en", "app://open")
        val service = StructureService(DefaultNetworkConfig(), info, false, "en", ApplicationProvider.getApplicationContext())
        val structure = service.fetchStructure("configurations", emptyMap())
        assertTrue(structure.substructures.any { it.name == "configurations_navhost" })
    }
}
