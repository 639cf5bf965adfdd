package app.structure2

import android.os.Looper
import app.di.waitUntil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.signIn
import app.di.signOut
import app.state.AuthState
import app.store.Action
import app.store.AppStore
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscriptions job: the packages page lists the plans, none subscribed (subscribing from the app: app.payment.SubscribeJobTest). */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsJobTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    /** The packages page's view model as the structure screen creates it for pages_subscriptions. */
    private fun packagesPage(): StructureViewModel {
        val viewModel = ViewModelProvider(ViewModelStore(), StructureViewModelFactory(mapOf("name" to "pages_subscriptions")) {})[StructureViewModel::class.java]
        waitUntil { viewModel.state.value.structure != null && !viewModel.state.value.isLoading }
        return viewModel
    }

    @Test
    fun thePackagesPageListsThePlans() {
        val store = AppStore(scope)
        shadowOf(Looper.getMainLooper()).idle() // the store takes intents from here on
        waitUntil { store.internalStore.state.value.authState != AuthState.UNDEFINED }
        // The start's configuration load (MainViewModel's fetchConfiguration), which keeps the plans
        store.sendIntent(Action.InitAppState("", favsContentTypes = emptyList(), walletContentTypes = emptyList(), deviceLanguage = "en"))
        waitUntil { store.state.value.configStructure != null && !store.state.value.isLoading }
        signIn(backend, "40700000004")
        store.internalStore.setAuthState(AuthState.USER)

        val page = packagesPage().state.value
        assertEquals(listOf(1L, 2L), page.purchasableSubscription?.map { it.id })
        assertFalse(page.isSubscribed)
    }
}
