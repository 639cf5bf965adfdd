package app.store

import android.os.Looper
import app.state.AuthState
import backend.BackendServer
import com.evtetra.business.content.models.ContentType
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

/** The purchase job's login check: a guest who asks for an article is sent to login and pays nothing. */
@RunWith(RobolectricTestRunner::class)
class PrepareArticleTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    @Test
    fun aGuestAskingForAnArticleIsSentToLogin() {
        val store = AppStore(scope)
        store.internalStore.setAuthState(AuthState.GUEST)
        val effects = mutableListOf<NavigationEvent>()
        scope.launch { store.observeEffects().collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()
        effects.clear() // the start-up refresh of the session state

        // Stone Garden, a one-time purchase game of the catalogue
        store.sendIntent(Action.PrepareArticle("101", "Stone Garden", ContentType.Game, null))
        val until = System.currentTimeMillis() + 10_000
        while (!store.state.value.authIsOpen && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(store.state.value.authIsOpen)
        assertTrue(store.state.value.showSignInRequiredDialog)
        // No purchase or payment dialog, no delivery url: nothing is paid
        assertEquals(emptyList<NavigationEvent>(), effects)
    }
}
