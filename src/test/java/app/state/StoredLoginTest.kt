package app.state

import app.di.signIn
import app.di.signOut
import app.di.waitUntil
import app.store.AppStore
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's check of the cached authentication state: a user signed in before stays signed in. */
@RunWith(RobolectricTestRunner::class)
class StoredLoginTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    @Test
    fun aStoredUserTokenStartsSignedIn() {
        // An earlier run's OTP login stored the user's token
        signIn(backend, "40700000005")

        val store = AppStore(scope)
        waitUntil { store.internalStore.state.value.authState != AuthState.UNDEFINED }

        assertEquals(AuthState.USER, store.internalStore.state.value.authState)
        assertTrue(store.state.value.isAuthenticated)
    }
}
