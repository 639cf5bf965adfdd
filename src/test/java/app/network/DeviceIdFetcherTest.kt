package app.network

import app.auth.models.ProjectInfo
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import network.auth.DefaultNetworkConfig
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test

class DeviceIdFetcherTest {
    private val backend = BackendServer.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun theDeviceIsIdentifiedByTheBackend() = runBlocking {
        val info = ProjectInfo("key", "1", backend.baseUrl, backend.baseUrl, backend.baseUrl, false, "ro.orange.games", "35", "en", "app://open")
        val fetcher = DeviceIdFetcher(DefaultNetworkConfig(), info)
        assertNotNull(fetcher.fetchDeviceData("Dalvik/2.1.0 (Linux; Android 15)").id)
    }
}
