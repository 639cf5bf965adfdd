/*
 * Builds the search screen: a single-line query field in the top bar and an inner navigation host
 * that switches between recent searches, suggestions and results. Typing, clearing and submitting
 * become `SearchIntent`s sent to `SearchViewModel`, and the screen reads the resulting
 * `SearchState` back through `collectAsState`. On each recomposition, `SearchScreenContent` reads
 * `submittedQuery` and `queryInput` to pick the inner destination. Actions raised by the child
 * screens pass through one handler. It clears focus, records the item for recent searches through
 * `AddToRecentSearch`, sends analytics, and then forwards the action to the caller's
 * `onResultClick`. Navigation events from the view model's `originalFlow` are also forwarded
 * there, as `ArticleDetailAction`s.
 */
package app.search

import android.annotation.SuppressLint
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics.AnalyticsTracker
import app.subscription.originalFlow
import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleEventAction
import messages.PendingMessage
import app.ui.action.ArticleOpenAction
import app.ui.action.HideBottomSheetAction
import app.ui.action.SearchResultAction
import app.ui.action.SearchItemAction
import app.ui.action.ActionCallback
import app.search.ui.SearchScreenContent.SearchScreen as RecentSearchScreen
import searchsuggestions.SearchSuggestions
import searchresults.searchResultsScreen
import app.ui.composables.ErrorContent
import app.ui.composables.navigateToError
import app.ui.structure.ActionButton
import app.ui.structure.AppTopBar
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.ui.theme.SerializationUtils.getLocalColors
import app.ui.theme.SerializationUtils.getLocalTypography
import com.evtetra.app.MainViewModel
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import evtetra.artifact.rendering.ui.model.toArticleModel
import evtetra.artifact.rendering.ui.model.toJson2
import ro.orange.games.R
import app.ui.theme.body
import search.SearchIntent
import search.SearchNavigation
import search.SearchState

/**
 * Shared parser that turns serialized articles into `JsonObject`s for the recent-search record.
 * `ignoreUnknownKeys` is set here, but parsing into a plain `JsonObject` keeps every key anyway.
 */
val searchJson = Json {
    ignoreUnknownKeys = true
}

@Composable
fun SearchBar(
    placeholder: String,
    query: String?,
    hint: String?,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    onSubmit: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val typography = getLocalTypography()
    val colors = getLocalColors()
    val placeholderStyle = typography.body.copy(color = colors.searchText)
    val textStyle = placeholderStyle.copy(color = colors.searchText)
    val selectionColors = TextSelectionColors(
        handleColor = colors.accent,
        backgroundColor = colors.accent.copy(alpha = 0.4f)
    )

    Box(
        modifier = Modifier
            .padding(end = 16.dp)
            .height(36.dp)
            .background(colors.searchBackground, RoundedCornerShape(2.dp))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The placeholder and the text field share this Box and are stacked, because
            // `BasicTextField` draws no placeholder of its own.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                PlaceholderVisibility(visible = query == null || query.isBlank()) {
                    Text(text = placeholder, style = placeholderStyle)
                }
                CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                    BasicTextField(
                        value = query ?: "",
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onKeyEvent {
                                // Handles a hardware Enter key. Only `KeyDown` counts, so the
                                // matching key-up cannot submit a second time. Returning true
                                // consumes the event, and any other key is passed on by returning
                                // false. This path and the IME search action both hide the
                                // keyboard before calling `onSubmit`.
                                if (it.key == Key.Enter && it.type == KeyEventType.KeyDown) {
                                    keyboardController?.hide()
                                    onSubmit()
                                    true
                                } else {
                                    false
                                }
                            },
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            keyboardController?.hide()
                            onSubmit()
                        }),
                        singleLine = true,
                        cursorBrush = SolidColor(LocalAppColors.current.accent)
                    )
                }
            }
            // The clear button appears only when the query has a non-blank character. Pressing it
            // calls `onClear`, which the caller wires to `ResetSearch`.
            if (query != null && query.isNotBlank()) {
                ActionButton(
                    modifier = Modifier.size(20.dp),
                    icon = painterResource(R.drawable.ic_close),
                    tint = colors.iconTint,
                    onClick = onClear
                )
            }
        }
    }
}

@Composable
fun SearchScreen(
    navController: NavHostController,
    suggestionsUrl: String = "fragments_search-quick-results",
    resultsUrl: String = "fragments_search",
    modalBottomSheetState: ModalBottomSheetState,
    onResultClick: ((PendingMessage) -> Unit)? = null, mainViewModel: MainViewModel
) {
    // `viewModel()` returns the instance held by the nearest `ViewModelStoreOwner`, so the state
    // survives recomposition. `state` recomposes this screen on every emission.
    val viewModel: SearchViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    rememberNavController()
    val enabled = mainViewModel.remoteConfig?.filter?.isAgeEnabled
    // Keyed on the view model, so collection restarts only if the instance changes. Only
    // `NavigateToArticleDetails` events are acted on, and only when a callback exists. The article
    // is converted and wrapped in an `ArticleDetailAction`.
    LaunchedEffect(viewModel) {
        viewModel.originalFlow.collect {
            if (it is SearchNavigation.NavigateToArticleDetails && onResultClick != null) {
                onResultClick(ArticleDetailAction(it.article.toArticleModel()))
            }
        }
    }
    // Each edit joins the lines of the text with spaces, so pasted "foo\nbar" becomes "foo bar".
    // It then dispatches `SubmitQuerySuccessfully(true)` before `ChangeQuery` and sends one
    // analytics event per edit. Back navigation always clears the submitted query before resetting
    // the search.
    SearchScreenContent(
        viewModel = viewModel,
        state = state,
        enabled = enabled ?: true,
        onQueryChange = { query ->
            val affect = query.lines().joinToString(" ")
            viewModel.dispatch(
                SearchIntent.SubmitQuerySuccessfully(true)
            )

            viewModel.dispatch(
                SearchIntent.ChangeQuery(affect)
            )

            AnalyticsTracker.send(AnalyticsTracker.getStore().trackSearchQuery(affect))

        },
        onQueryClear = {
            viewModel.dispatch(SearchIntent.ResetSearch)
        },
        onQuerySubmit = {
            viewModel.dispatch(SearchIntent.SubmitQuery)
        },
        onClearSubmittedQuery = {
            viewModel.dispatch(SearchIntent.ClearSubmittedQuery)
        },
        onSearchItemAction = {
            viewModel.dispatch(
                SearchIntent.AddToRecentSearch(it)
            )
        },
        searchSuggestionsUrl = suggestionsUrl,
        searchResultsUrl = resultsUrl,
        navController = navController,
        onResultClick = onResultClick,
    )
    // Back is intercepted only while the bottom sheet is visible. In that case it asks the caller,
    // inside a coroutine, to hide the sheet with `HideBottomSheetAction`; otherwise back goes to
    // the other handlers.
    val scope = rememberCoroutineScope()
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        scope.launch {
            onResultClick?.invoke(HideBottomSheetAction)
        }
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SearchScreenContent(
    viewModel: SearchViewModel,
    state: SearchState,
    enabled: Boolean = true,
    onQueryChange: (String) -> Unit,
    onQueryClear: () -> Unit,
    onQuerySubmit: () -> Unit,
    onClearSubmittedQuery: () -> Unit,
    onSearchItemAction: (JsonObject) -> Unit,
    searchSuggestionsUrl: String,
    searchResultsUrl: String,
    navController: NavHostController,
    onResultClick: ((PendingMessage) -> Unit)?
) {
    val focusManager = LocalFocusManager.current
    // `innerNavController` only switches among the three local destinations, while `navController`
    // belongs to the host app. The back arrow pops the inner stack first and pops the outer one
    // only when `popBackStack` returns false, meaning nothing was left to pop.
    val innerNavController = rememberNavController()
    // Every branch clears focus first. Articles are serialized with `toJson2` and re-parsed into a
    // `JsonObject` for `onSearchItemAction`, which adds them to recent searches. When a nullable
    // article is null, the recording step is skipped but the action is still forwarded.
    val onPostAction: (PendingMessage) -> Unit = { notification ->
        focusManager.clearFocus()
        when (notification) {
            is ArticleDetailAction -> {
                // For detail actions, the order is: record the article, then send the load
                // analytics, then forward the action.
                notification.article?.toJson2()?.run {
                    searchJson.decodeFromString<JsonObject>(this)
                }?.apply(onSearchItemAction)
                notification.article?.apply {
                    AnalyticsTracker.send(AnalyticsTracker.getStore().trackArticleLoad(this))
                }
                onResultClick?.invoke(notification)
            }

            is SearchResultAction -> {
                // Result clicks send the click analytics before recording. This branch reads
                // `article` without a null check.
                AnalyticsTracker.send(AnalyticsTracker.getStore().trackArticleClick(notification.article))
                notification.article.toJson2().run {
                    searchJson.decodeFromString<JsonObject>(this)
                }.apply(onSearchItemAction)
                onResultClick?.invoke(notification)
            }

            is ArticleOpenAction -> {
                notification.article?.toJson2()?.run {
                    searchJson.decodeFromString<JsonObject>(this)
                }?.apply(onSearchItemAction)
                onResultClick?.invoke(notification)
            }

            // A result that opens its page by itself (an audiobook's) is only recorded
            is SearchItemAction -> searchJson.decodeFromString<JsonObject>(notification.article.toString()).apply(onSearchItemAction)

            else -> onResultClick?.invoke(notification)
        }

    }

    // A tap anywhere in the scaffold body removes focus from the search field.
    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { focusManager.clearFocus() })
        },
        topBar = {
            AppTopBar(
                centerTitle = false,
                showDivider = false,
                navigationIcon = {
                    IconButton(onClick = {
                        onClearSubmittedQuery()
                        onQueryClear()
                        if (!innerNavController.popBackStack()) navController.popBackStack()
                    }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = {
                    SearchBar(
                        placeholder = stringResource(R.string.search_placeholder),
                        query = state.queryInput,
                        hint = null,
                        onQueryChange = onQueryChange,
                        onClear = onQueryClear,
                        onSubmit = onQuerySubmit
                    )
                }
            )
        }
    ) {
        // Both query routes read their argument with an empty-string fallback. Suggestions
        // navigate within `innerNavController`, while results get the outer `navController`.
        NavHost(navController = innerNavController, startDestination = "recentSearch") {
            composable("recentSearch") {
                RecentSearchScreen(onPostAction)
            }
            composable("searchSuggestions?query={query}") { entry ->
                SearchSuggestions(
                    structure = searchSuggestionsUrl,
                    query = entry.arguments?.getString("query") ?: "",
                    navController = innerNavController, triggerPlay = onPostAction
                )
            }
            composable("searchResults?query={query}") { entry ->
                searchResultsScreen(
                    structureUrl = searchResultsUrl,
                    submittedQuery = entry.arguments?.getString("query") ?: "",
                    showFilters = enabled,
                    navController = navController,
                    onAction = onPostAction
                )
            }
        }
        // Picks the inner destination from the submitted query, or else from the typed input.
        if (!state.submittedQuery.isNullOrBlank()) {
            // Results need more than two characters: a submitted "ab" navigates nowhere, while
            // "abc" goes to results. `navigate` runs during composition on each recomposition, and
            // `launchSingleTop` stops repeated copies of the same top destination from stacking.
            if ((state.submittedQuery?.length ?: 0) > 2) {
                // The encoded query is wrapped in single quotes inside the route. For "cat" the
                // route is `searchResults?query='cat'`, and the argument the destination reads
                // back is "'cat'", quotes included.
                innerNavController.navigate("searchResults?query='${Uri.encode(state.submittedQuery!!)}'") {
                    launchSingleTop = true
                }
                // Keyed on the submitted query, so the results analytics event fires once per
                // distinct query rather than on every recomposition.
                LaunchedEffect(state.submittedQuery) {
                    AnalyticsTracker.send(AnalyticsTracker.getStore().trackSearchResults())
                }
                // Dispatched only after a navigation to results, so a submitted query of one or
                // two characters never reaches it.
                viewModel.dispatch(SearchIntent.SubmitQuerySuccessfully(false))
            }
        } else if (state.submittedQuery?.isEmpty() != true) {
            if ((state.queryInput?.length ?: 0) > 2) {
                innerNavController.navigate("searchSuggestions?query='${Uri.encode(state.queryInput!!)}'") {
                    launchSingleTop = true
                }
            } else {
                innerNavController.navigate("recentSearch") {
                    launchSingleTop = true
                }
            }
        }
    }
}

/**
 * The reload action passes `state` to `navigateToError` only if it is an `ActionCallback`. Any
 * other `Serializable`, such as a plain String, is passed as null.
 */
@Composable
fun SearchEmptyState(
    navController: NavHostController,
    state: Serializable
) = ErrorContent(reloadAction = { navController.navigateToError(state as? ActionCallback) })

/** [SearchEmptyState] for a destination that holds its nav controller and retry action ([payload]) as given. */
@Composable
fun SearchEmptyState(session: NavController, payload: Serializable?) =
    ErrorContent(reloadAction = { session.navigateToError(payload as? ActionCallback) })
