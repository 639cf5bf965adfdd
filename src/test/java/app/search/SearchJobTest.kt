package app.search

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search3.SearchAction
import searchresults.SearchResultsViewModel
import searchresults.SearchResultsViewModelFactory

/** The search job: the results screen's view model, as SearchScreen creates it, finds a catalogue title and nothing for a query matching nothing. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    private val backend = BackendServer.start().also { System.setProperty("program.backend", it.baseUrl) }
    private val owner = ViewModelStore()

    @After
    fun stop() {
        owner.clear()
        backend.stop()
    }

    @Test
    fun aTitleIsFoundAndANonsenseQueryFindsNothing() {
        // SearchScreen's default results structure; its errors would navigate to the error screen
        val viewModel = ViewModelProvider(owner, SearchResultsViewModelFactory("fragments_search") {})[SearchResultsViewModel::class.java]
        val found = mutableMapOf<String, List<Any?>>()
        // SearchScreen wraps the submitted query in single quotes
        for (query in listOf("'stone garden'", "'zzqx nothing'")) {
            viewModel.dispatch(SearchAction.LoadSearchResults(query))
            val until = System.currentTimeMillis() + 10_000
            while ((viewModel.state.value.isLoading || viewModel.state.value.submittedQuery != query) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val structure = viewModel.state.value.structure ?: error("no results structure for $query")
            found[query] = generateSequence(listOf(structure)) { level -> level.flatMap { it.substructures }.ifEmpty { null } }
                .flatten().filter { it.template.orEmpty().endsWith("search-result") }.map { it.data["title"] }.toList()
        }

        assertTrue(found.getValue("'stone garden'").contains("Stone Garden"))
        assertTrue(found.getValue("'stone garden'").all { it == "Stone Garden" })
        assertEquals(emptyList<Any?>(), found.getValue("'zzqx nothing'"))
    }
}
