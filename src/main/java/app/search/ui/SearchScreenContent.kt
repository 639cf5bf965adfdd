/*
 * Builds the recent searches screen. SearchScreen reads the view model's state and passes its
 * recent items to ItemsOrEmpty, which shows either the empty state or the list. The list starts
 * with a header row holding a clear button, then renders each stored JSON entry through the shared
 * structure renderer. Clearing dispatches Action.Clear to the view model, and item clicks go
 * straight to the caller's callback.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.composables.TabButton
import app.pages.UiDefaults
import kotlinx.serialization.json.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R
import search2.Action
import app.ui.structure.renderStructure
import com.google.gson.Gson

object SearchScreenContent {
    @Composable
    fun SearchScreen(onItemClick: ((PendingMessage) -> Unit)?) {
        // viewModel() returns the instance scoped to the current owner, so recomposition reuses
        // the same view model and the Load it has already dispatched.
        val searchViewModel = viewModel<SearchViewModel>()
        ItemsOrEmpty(
            items = searchViewModel.state.collectAsState().value.recentSearchItems,
            onItemClick = onItemClick,
            onClear = {
                searchViewModel.dispatch(Action.Clear)
            }
        )
    }

    @Composable
    fun ItemsOrEmpty(
        items: List<JsonObject>?,
        onItemClick: ((PendingMessage) -> Unit)?,
        onClear: () -> Unit,
    ) {
        // A null list and an empty list both lead to the empty state, so ItemsList always gets at
        // least one entry.
        if (items.isNullOrEmpty()) {
            SearchEmptyState.showContent()
        } else {
            ItemsList(items, onItemClick, onClear)
        }
    }

    @Composable
    fun ItemsList(
        items: List<JsonObject>,
        onItemClick: ((PendingMessage) -> Unit)?,
        onClear: () -> Unit,
    ) {
        LazyColumn(
            state = rememberLazyListState()
        ) {
            item {
                Row (
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(R.string.searchRecentTitle),
                        style = UiDefaults.freshStateProvider.current.h2.copy(
                            color = UiDefaults.colorPaletteProvider.current.textPrimary,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The clear button shows the shared label lambda and calls onClear, which
                    // SearchScreen wires to Action.Clear.
                    TabButton(
                        contentPadding = PaddingValues(horizontal = 8.dp),
                        onClick = onClear,
                        color = UiDefaults.colorPaletteProvider.current.buttonBackground,
                        content = ComposableSingletons.searchClearLambda
                    )
                }
            }
            // Adds one row per entry, addressed by index; no keys are given, so rows are
            // identified by their position.
            items(
                count = items.size
            ) { index ->
                val item = items[index]
                // The renderer expects a Gson object with the entry nested under "itemData".
                val uiSchema = com.google.gson.JsonObject().apply { add("itemData", Gson().fromJson(item.toString(), com.google.gson.JsonObject::class.java)) }
                // Each entry is converted from a kotlinx JsonObject to a Gson object by re-parsing
                // its string form, then wrapped and passed with "all-search-result" as the
                // structure's second argument.
                renderStructure(UIStructure(uiSchema, "all-search-result"), onItemClick = onItemClick)
            }
        }
    }
}
