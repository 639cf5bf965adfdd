/*
 * Checks SecurityService's phone-code login against a local BackendServer, started for each test
 * instance and stopped after each test. A code is sent, a wrong code is refused with an exception,
 * and then the code the backend issued gives a user token.
 */
package app.network

import app.auth.models.ProjectInfo
import authentication.SendOTPRequest
import authentication.VerifyOTPRequest
import backend.BackendServer
import io.ktor.client.features.ResponseException
import kotlinx.coroutines.runBlocking
import network.auth.DefaultNetworkConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test

class SecurityServiceTest {
    private val backend = BackendServer.start()

    @After
    fun stop() = backend.stop()

    private val service = SecurityService(
        DefaultNetworkConfig(),
        ProjectInfo("key", "1", backend.baseUrl, backend.baseUrl, backend.baseUrl, false, "ro.orange.games", "35", "en", "app://open")
    )

    @Test
    fun theOtpLoginGivesAUserTokenAndAWrongCodeFails() = runBlocking {
        val sent = service.getStatus(SendOTPRequest("40700000001"))
        // The login requests expect success, so the backend's refusal is thrown, not parsed.
        val wrong = runCatching { service.authenticate(VerifyOTPRequest("40700000001", sent.otpTrxId, "x")) }
        assertTrue(wrong.exceptionOrNull() is ResponseException)
        // The otpTrxId from the send is used again after the refused try, so this passes only if
        // the backend still accepts the right code for that transaction.
        val token = service.authenticate(VerifyOTPRequest("40700000001", sent.otpTrxId, backend.otpFor("40700000001")!!))
        assertTrue(token.accessToken.isNotEmpty())
    }
}
