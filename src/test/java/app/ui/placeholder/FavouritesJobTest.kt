package app.ui.placeholder

import android.os.Looper
import app.di.waitUntil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.signIn
import app.di.signOut
import app.favourite.FavouriteIntent
import app.state.AuthState
import app.store.Action
import app.store.AppStore
import app.store.NavigationEvent
import backend.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favourites job: a signed-in user adds a title (AppStore, as the article actions do), the favourites page lists it, and once removed it is gone. */
@RunWith(RobolectricTestRunner::class)
class FavouritesJobTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun stop() {
        signOut()
        scope.cancel()
        backend.stop()
    }

    /** The titles the favourites page shows, its view model created as FavouriteScreen creates it. */
    private fun favouritesPage(): List<Any?> {
        val viewModel = ViewModelProvider(ViewModelStore(), FavoritesViewModelFactory("pages_favourites") {})[FavoritesViewModel::class.java]
        viewModel.dispatch(FavouriteIntent.Init("pages_favourites"))
        waitUntil { !viewModel.state.value.isLoading }
        val page = viewModel.state.value.structure ?: error("no favourites page")
        return generateSequence(listOf(page)) { level -> level.flatMap { it.substructures }.ifEmpty { null } }
            .flatten().map { it.data["title"] }.toList()
    }

    @Test
    fun anAddedTitleIsListedUntilItIsRemoved() {
        val store = AppStore(scope)
        shadowOf(Looper.getMainLooper()).idle() // the store takes intents from here on
        // The session check at start (a guest until someone signs in) ends before the login
        waitUntil { store.internalStore.state.value.authState != AuthState.UNDEFINED }
        signIn(backend, "40700000002")
        store.internalStore.setAuthState(AuthState.USER)
        val effects = mutableListOf<NavigationEvent>()
        scope.launch { store.observeEffects().collect { effects += it } }

        // Stone Garden, a game of the catalogue, as MainActionHandler sends it (its content type formatted)
        store.sendIntent(Action.AddToFavorites("101", "Stone Garden", "Game"))
        waitUntil { NavigationEvent.Retry in effects }
        assertTrue(favouritesPage().contains("Stone Garden"))

        effects.clear()
        store.sendIntent(Action.RemoveFromFavorites("101", "Game"))
        waitUntil { NavigationEvent.Refresh in effects }
        assertFalse(favouritesPage().contains("Stone Garden"))
    }
}
