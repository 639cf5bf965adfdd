package app.store

import android.os.Looper
import app.di.waitUntil
import app.di.signOut
import app.account2.PurchaseResult
import app.authdialog2.AuthResult
import app.state.AuthState
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** A purchase's return with an access token signs the guest in, and then shows the purchase result. */
@RunWith(RobolectricTestRunner::class)
class AuthenticateTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    @Test
    fun aPurchaseReturnsTokenLogsTheGuestIn() {
        val store = AppStore(scope)
        shadowOf(Looper.getMainLooper()).idle()
        // The start's check of the stored token has ended: a guest
        waitUntil { store.internalStore.state.value.authState != AuthState.UNDEFINED }
        store.internalStore.setAuthState(AuthState.GUEST)
        // Collected where they are published: the store keeps only the newest unread effect
        val effects = Collections.synchronizedList(mutableListOf<NavigationEvent>())
        scope.launch(Dispatchers.Unconfined) { store.observeEffects().collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()

        // The access token the purchase page hands back, as PurchaseResultHandler passes it on
        val token = backend.externalLogin("40712345678")
        store.sendIntent(Action.Authenticate(AuthResult.Succeeded(token), PurchaseResult.Success, false))
        waitUntil { NavigationEvent.Back in effects || effects.any { it is NavigationEvent.OpenStatusSubscriptionDialog } }

        assertEquals(AuthState.USER, store.internalStore.state.value.authState)
        assertTrue(store.state.value.isAuthenticated)
        // The purchase result shows as it does for a signed-in user (whose data is fetched); nothing failed
        assertEquals(
            listOf(NavigationEvent.OpenStatusSubscriptionDialog(PurchaseResult.Success, "")),
            effects.filter { it != NavigationEvent.Refresh && it !is NavigationEvent.WalletLoaded }
        )
    }

}
