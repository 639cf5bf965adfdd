package app.store

import app.di.ServiceLocator
import app.di.signIn
import app.di.signOut
import app.di.waitUntil
import app.network.SubscriptionService
import app.subscription2.SubscriptionRepositoryAdapter
import app.wallet.local.ItemStatus
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.auth.ProjectNetworkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscription.cases.OneTimePurchaseCase
import java.util.Collections

/** The user data sync: a signed-in user's bought articles come into the wallet database. */
@RunWith(RobolectricTestRunner::class)
class WalletSyncTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    @Test
    fun aSignedInUsersWalletFillsTheWalletDatabase() {
        signIn(backend, "40700000009")
        // The user bought Stone Garden (a one-time purchase game) and paid for it
        with(ServiceLocator.getAppComponent()) {
            val service = SubscriptionService(ProjectNetworkConfig(getApplication(), getConfig()), getConfig(), getApplication())
            // first() takes the case's first emitted result; runBlocking waits for it, so the
            // purchase exists before the next step uses its paymentTransactionUuid.
            val purchase = runBlocking { OneTimePurchaseCase(SubscriptionRepositoryAdapter(service), null).run("101").first() }
            // This is done before AppStore is created, so the sync the store reports with
            // WalletLoaded runs after the payment.
            backend.markPaid(purchase.paymentTransactionUuid)
        }

        val store = AppStore(scope)
        val effects = Collections.synchronizedList(mutableListOf<NavigationEvent>())
        // With Dispatchers.Unconfined the collector starts at once in this thread, so it is
        // subscribed before waitUntil begins polling.
        scope.launch(Dispatchers.Unconfined) { store.observeEffects().collect { effects += it } }
        waitUntil { effects.any { it is NavigationEvent.WalletLoaded } }

        val item = with(ServiceLocator.getAppComponent()) {
            runBlocking { ServiceLocator.provideDatabase(getApplication(), getSession(), getConfig()).findItem("101", "GAME") }
        }
        // findItem gives null when the row is missing, and then this comparison fails.
        assertEquals(ItemStatus.Downloadable.value, item?.status)
    }
}
