/*
 * Renders server-described UI structures as Compose sections and lists, and turns a structure's
 * click URL into a navigation action. A section draws an optional title row and a "view all" link,
 * then hands the same structure to renderStructure. renderStructure chooses a view pager or a
 * paging or plain horizontal list. Paging variants rebuild the structure under another name and
 * resolve it through LocalStructureRegistry; plain lists resolve each child the same way and pass
 * data and onAction down. Removal actions travel back up from a horizontal list as a child count,
 * and the section hides itself when that count reaches zero.
 */
package structures

import app.ui.structure.isPagingEnabled
import app.ui.structure.getItems
import app.ui.common.attributes
import app.ui.common.type
import app.ui.common.resolve
import app.ui.common.children
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker
import evtetra.artifact.rendering.ui.model.UIStructure
import org.json.JSONObject
import messages.PendingMessage as Action
import app.ui.action.ButtonClickAction
import app.ui.action.OpenStructureAction
import app.ui.action.UpdateStructureAction as RemoveItemAction
import app.ui.action.SelectTabAction
import app.modifiers.verticalArrangementOf
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.emptySetProvider as LocalNavigationParams
import app.pages.UiDefaults.rendererProvider as LocalStructureRegistry
import app.pages.PageStructures.genreStructureFor as gameCategoryParams
import app.pages.PageStructures.parseSearchDetails as gamesListParams
import app.pages.PageStructures.parseListDetails as listPageParams
import app.pages.getContentPadding as paddingSpec
import app.pages.PageStructures.lastPathSegment as playlistIdFromUrl
import app.ui.common.properties
import app.pages.getModifier as styleSpec
import app.pages.getTitle as titleOrNull
import coil.compose.rememberAsyncImagePainter as rememberRemotePainter
import app.modifiers.toJsonObject as toJsonObjectOrNull
import json.layout.toModifier as withStyle
import app.modifiers.paddingOf as paddingValuesOf
import app.ui.theme.displayLarge
import app.ui.theme.headlineLarge
import app.ui.structure.StructureListData
import app.ui.structure.HorizontalViewPager

/**
 * Chooses between a view pager and the horizontal paging/list path, which is the only one that
 * receives onChildrenChange, so only that path can report removed children.
 */
@Composable
fun renderStructure(
    useViewPager: Boolean = false,
    structure: UIStructure,
    modifier: Modifier,
    data: Any?,
    onAction: ((Action) -> Unit)?,
    onChildrenChange: (Int) -> Unit
) {
    if (useViewPager) {
        HorizontalViewPager(structure, modifier, data, onAction)
    } else {
        renderHorizontalPaging(structure, modifier, data, onAction, onChildrenChange)
    }
}

@Composable
fun renderSection(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    val typography = LocalAppTypography.current

    // A missing, null or absent properties object yields false, so the section path below is the
    // default.
    val useViewPager = structure.properties()?.get("useViewPager")?.asBoolean ?: false
    // With the property set, the pager is drawn directly, with no title row, padding or item check
    // from this function.
    if (useViewPager) {
        HorizontalViewPager(structure, modifier, data, onAction)
        return
    }

    var showChildren by remember { mutableStateOf(true) }
    // The item check runs once, when this composable first enters composition, and is not keyed on
    // structure. A section that starts with no items stays hidden.
    val hasItems = remember { mutableStateOf(StructureListData(structure).getItems().isNotEmpty()) }
    // Hides the section once its list reports that no children are left
    val onChildrenChange: (Int) -> Unit = remember {
        { count -> if (count == 0) showChildren = false }
    }

    // Both flags must hold: the list had items at first composition and no removal has brought the
    // child count to zero.
    if (hasItems.value && showChildren) {
        // The same flag drops the end padding of the "view all" link and is passed to
        // renderStructure as useViewPager, so it also switches the body to the view pager.
        val withoutHeader = structure.properties()?.get("useViewPagerWithoutHeader")?.asBoolean ?: false
        val padding = paddingValuesOf(structure.paddingSpec())

        // The structure's vertical padding goes on the whole column. Its horizontal padding is
        // applied inside, to the title, the link and the list content.
        Column(
            modifier = modifier.withStyle(structure.styleSpec())
                .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = padding.calculateBottomPadding())
            ) {
                // The title is optional. Without it, the row holds only the link, if there is one.
                val title = structure.data.get("title")?.asString
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(
                                start = padding.calculateStartPadding(LocalLayoutDirection.current),
                                top = 8.dp,
                                bottom = 8.dp
                            )
                            .weight(1f),
                        color = colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.displayLarge
                    )
                }

                // A null action means no "view all" link is drawn. This happens, for example, when
                // clickUrl is missing, or when it has no query and no matching music prefix.
                val action = structure.resolveClickAction()
                if (action != null) {
                    val endPadding = if (withoutHeader) 0.dp
                    else padding.calculateEndPadding(LocalLayoutDirection.current)
                    // The label is looked up by resource name at runtime rather than by a compiled
                    // R reference.
                    Text(
                        text = stringResource(
                            context.resources.getIdentifier("viewAll", "string", context.packageName)
                        ),
                        modifier = Modifier
                            .padding(top = 8.dp, end = endPadding, bottom = 8.dp)
                            .clickable {
                                // The tracking action is sent before the navigation action, so the
                                // caller sees the click event first.
                                onAction?.invoke(ButtonClickAction(structure.buildClickTracker()))
                                onAction?.invoke(action)
                            },
                        color = colors.textPrimary,
                        maxLines = 1,
                        style = typography.headlineLarge
                    )
                }
            }
            // Modifier is passed fresh so that styling already applied to the column is not
            // applied a second time to the list.
            renderStructure(withoutHeader, structure, Modifier, data, onAction, onChildrenChange)
        }
    }
}

/**
 * Keeps its own editable copy of the children, so removal actions can shrink the row without the
 * caller rebuilding the structure.
 */
@Composable
fun renderHorizontalList(
    structure: UIStructure,
    helper: StructureListData,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null,
    onChildrenChange: ((Int) -> Unit)? = null
) {
    val padding = paddingValuesOf(structure.paddingSpec())
    val listState = rememberLazyListState()
    val children = remember {
        // The copy is taken once from helper. Later changes to helper's items are not picked up
        // while this composable stays in composition.
        mutableStateListOf<UIStructure>().apply { addAll(helper.getItems()) }
    }
    // Removal actions are handled locally, everything else goes to the caller
    val handleAction: (Action) -> Unit = remember(onChildrenChange, onAction) {
        { action ->
            if (action is RemoveItemAction) {
                // Removal uses UIStructure equality. If the action's structure is not in the list,
                // nothing is removed, but the unchanged count is still reported.
                children.remove(action.structure)
                // The count goes to onChildrenChange. When renderSection is the caller, 0 hides
                // the whole section.
                onChildrenChange?.invoke(children.size)
            } else {
                onAction?.invoke(action)
            }
        }
    }
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(
            start = padding.calculateStartPadding(LocalLayoutDirection.current),
            end = padding.calculateEndPadding(LocalLayoutDirection.current)
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each child is rendered by whatever renderer the registry resolves for it. Unresolved
        // children take no content but are still laid out as items with the 10.dp spacing.
        items(children) { child ->
            val content = LocalStructureRegistry.current?.resolve(child)
            if (content != null) {
                // Children get handleAction rather than onAction, so their removal requests reach
                // this list first.
                content(Modifier, data, handleAction)
            }
        }
    }
}

@Composable
fun renderHorizontalPaging(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null,
    onChildrenChange: ((Int) -> Unit)? = null
) {
    // Wrapped in remembered state, so the helper built from the first structure seen is kept
    // across recompositions.
    val helper = remember { mutableStateOf(StructureListData(structure)) }
    if (helper.value.isPagingEnabled()) {
        // Builds a copy of the structure whose third constructor argument is
        // "horizontal_paging_list", keeping id, type, attributes, data and children, and asks the
        // registry for a renderer for it.
        val content = LocalStructureRegistry.current?.resolve(
            UIStructure(
                structure.id,
                structure.type,
                "horizontal_paging_list",
                structure.attributes,
                structure.data,
                structure.children
            )
        )
        if (content != null) {
            content(modifier, data, onAction)
        }
    } else {
        // The non-paging branch is the only one given onChildrenChange, so only plain lists report
        // removals upward.
        renderHorizontalList(structure, helper.value, modifier, data, onAction, onChildrenChange)
    }
}

@Composable
fun renderGameItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    // Without an itemData object, nothing is drawn for this item.
    val itemData = structure.data.get("itemData")?.asJsonObject ?: return

    Column(
        modifier = Modifier.size(100.dp, 120.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val imageUrl = itemData.get("imageUrl")?.asString?.let { url ->
            "https:" + url.replace("{width}", "100")
                .replace("{height}", "100")
                .replace("{suffix}", "png")
        }
        // When imageUrl is null, the null model is still passed to the painter.
        Image(
            painter = rememberRemotePainter(imageUrl),
            contentDescription = "gameImage",
            modifier = Modifier.size(100.dp, 100.dp)
        )
        val title = itemData.get("title")?.asString
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.height(20.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun renderVerticalList(
    structure: UIStructure,
    helper: StructureListData,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    // A list state handed in as data is reused so the caller controls scrolling
    val listState = if (data is LazyListState) data else rememberLazyListState()
    val padding = paddingValuesOf(structure.paddingSpec())
    val listModifier = modifier.withStyle(structure.styleSpec())
    // The property is converted to a JsonObject, or null when it is missing or not convertible,
    // before it is turned into an arrangement.
    val arrangement = verticalArrangementOf(
        structure.properties()?.get("verticalArrangement")?.toJsonObjectOrNull()
    )
    // Only horizontal padding goes into contentPadding. Vertical spacing comes from the
    // arrangement and the style modifier.
    LazyColumn(
        modifier = listModifier,
        state = listState,
        contentPadding = PaddingValues(
            start = padding.calculateStartPadding(LocalLayoutDirection.current),
            end = padding.calculateEndPadding(LocalLayoutDirection.current)
        ),
        verticalArrangement = arrangement
    ) {
        // Items are read from helper on each composition, with no local copy, so removal actions
        // here are not handled and go straight to onAction.
        items(helper.getItems()) { item ->
            val content = LocalStructureRegistry.current?.resolve(item)
            if (content != null) {
                content(Modifier, data, onAction)
            }
        }
    }
}

@Composable
fun renderVerticalPaging(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    // Remembered without a key, like the horizontal helper, but as a plain value. Unlike the
    // horizontal variant, no child count is reported on either branch.
    val helper = remember { StructureListData(structure) }
    if (helper.isPagingEnabled()) {
        // Same rebuild as the horizontal paging case, with "vertical_paging_list" as the third
        // constructor argument.
        val content = LocalStructureRegistry.current?.resolve(
            UIStructure(
                structure.id,
                structure.type,
                "vertical_paging_list",
                structure.attributes,
                structure.data,
                structure.children
            )
        )
        if (content != null) {
            content(modifier, data, onAction)
        }
    } else {
        renderVerticalList(structure, helper, modifier, data, onAction)
    }
}

/**
 * Builds a ButtonOptionClickTracker from the structure's click tracker properties.
 */
fun UIStructure.buildClickTracker(): ButtonOptionClickTracker {
    // Each field is read inside runCatching, so a missing or non-string property becomes null for
    // that field instead of throwing.
    return ButtonOptionClickTracker(
        runCatching { properties()?.get("clickTrackerCategory")?.asString }.getOrNull(),
        runCatching { properties()?.get("clickTrackerAction")?.asString }.getOrNull(),
        runCatching { properties()?.get("clickTrackerLabel")?.asString }.getOrNull()
    )
}

/**
 * Determines the entries/songs list from structure data.
 */
fun UIStructure.getEntries(): ArrayList<JsonObject>? {
    // The property names the data key to read; when it is absent, "entries" is used. The songs
    // lookup below follows the same pattern with "songs".
    val entriesKey = properties()?.get("entriesKey")?.asString
    val entriesArray = data.get(entriesKey ?: "entries")?.asJsonArray
    // An entries array wins even when it is empty, so songs are read only when no entries array
    // exists. The result is null when neither array is present.
    if (entriesArray != null) {
        return buildList {
            entriesArray.forEach { element ->
                element.asJsonObject?.let { add(it) }
            }
        }.let { ArrayList(it) }
    }

    val songsKey = properties()?.get("songsKey")?.asString
    val songsArray = data.get(songsKey ?: "songs")?.asJsonArray
    return if (songsArray != null) {
        ArrayList<JsonObject>().apply {
            songsArray.forEach { element ->
                element.asJsonObject?.let { add(it) }
            }
        }
    } else null
}

/**
 * Resolves the click action for a structure based on its clickUrl data.
 */
@Composable
fun UIStructure.resolveClickAction(): Action? {
    // Composable because a later branch reads LocalNavigationParams.current. Without clickUrl, no
    // action is produced.
    val clickUrl = data.get("clickUrl")?.asString ?: return null

    // A fragment selects a tab named by the text after the last "#"; for example "/home#games"
    // gives "games".
    if (clickUrl.contains("#")) {
        return SelectTabAction(clickUrl.split("#").last())
    }

    var title = titleOrNull()
    var pageName = ""
    if (title == null) {
        title = ""
    }
    // indexOf returns -1 when there is no "?", so drop(0) keeps the whole URL as queryParams. For
    // "/games/list?genre=rpg&page=2" the result is "genre=rpg&page=2".
    val queryParams = clickUrl.drop(clickUrl.indexOf("?") + 1)
    val structureJson: String?
    val needsNoQuery = listOf("/music/albums", "/music/playlists", "/music/tracks", "/music/playlist/detail")
        .any { clickUrl.startsWith(it) }
    // URLs with the listed music prefixes always build a structure. Others build one only if the
    // query has a "&" or a "=".
    if (!needsNoQuery && !queryParams.contains("&") && !queryParams.contains("=")) {
        structureJson = null
    } else {
        // The example above splits into ["genre=rpg", "page=2"].
        val params = queryParams.split("&")
        val navigationParams = LocalNavigationParams.current
        var pageParams = JSONObject()
        var args = JSONObject()
        // This re-reads clickUrl from data, so it normally equals clickUrl. A read failure leaves
        // it null.
        val structureUrl = runCatching { data.get("clickUrl").asString }.getOrNull()
        // Each branch fills pageName, pageParams and sometimes args. A URL matching no prefix
        // keeps pageName "" and empty objects, and still yields an action.
        when {
            clickUrl.startsWith("/games/category") -> {
                val result = gameCategoryParams(title, structureUrl, null)
                pageName = result.first
                pageParams = JSONObject(result.second)
            }
            clickUrl.startsWith("/games/list") -> {
                val result = gamesListParams(params, navigationParams)
                args = result.second
                pageParams = result.third
                pageName = "pages_games_genre_details"
            }
            clickUrl.startsWith("/music/list") -> {
                val result = listPageParams("pages_music_list_details", params, navigationParams)
                pageName = result.first
                args = result.second
                pageParams = result.third
            }
            clickUrl.startsWith("/voucher/voucherList") -> {
                pageParams = JSONObject()
                // Each pair is split on "=". A pair with no value maps to "", so "a=1&b" gives
                // {"a":"1","b":""}.
                for (param in params) {
                    val parts = param.split("=")
                    pageParams.put(parts[0], parts.getOrElse(1) { "" })
                }
                pageName = "pages_vouchers_genre_details"
            }
            clickUrl.startsWith("/audiobook/list") -> {
                val result = listPageParams("pages_audiobook_list_details", params, navigationParams)
                pageName = result.first
                args = result.second
                pageParams = result.third
            }
            clickUrl.startsWith("/music/albums") -> {
                pageParams = JSONObject()
                // The casts give null for missing or non-string values, and only values that are
                // present are copied into pageParams.
                val genre = runCatching { navigationParams?.get("genre") as? String }.getOrNull()
                val artist = runCatching { navigationParams?.get("id") as? String }.getOrNull()
                if (genre != null) {
                    pageParams.put("genre", genre)
                }
                if (artist != null) {
                    pageParams.put("artist", artist)
                }
                pageName = "pages_music_albums"
            }
            clickUrl.startsWith("/music/playlists") -> {
                pageParams = JSONObject()
                val genre = runCatching { navigationParams?.get("genre") as? String }.getOrNull()
                if (genre != null) {
                    pageParams.put("genre", genre)
                }
                pageName = "pages_music_playlists"
            }
            clickUrl.startsWith("/music/tracks") -> {
                pageParams = JSONObject()
                val artist = runCatching { navigationParams?.get("id") as? String }.getOrNull()
                if (artist != null) {
                    pageParams.put("artist", artist)
                }
                val genre = runCatching { navigationParams?.get("genre") as? String }.getOrNull()
                if (genre != null) {
                    pageParams.put("genre", genre)
                }
                pageName = "pages_music_tracks"
            }
            clickUrl.startsWith("/music/playlist/detail") -> {
                pageParams = JSONObject()
                // The playlist id comes from the URL itself rather than from navigation params.
                val playlistId = structureUrl?.let { playlistIdFromUrl(it) }
                if (playlistId != null) {
                    pageParams.put("id", playlistId)
                }
                pageName = "pages_music_playlists_detail"
            }
        }
        // The target page is nested under "structure" with its name and params, next to any args
        // the helpers already set.
        args.put("structure", JSONObject().put("name", pageName).put("params", pageParams))
        // A title already set by a helper is kept. Otherwise the structure's title is used, or ""
        // when it has none.
        if (!args.has("title")) {
            args.put("title", title)
        }
        structureJson = args.toString()
    }
    if (structureJson != null) {
        return OpenStructureAction(structureJson)
    }

    // Reached only when the query check above left structureJson null.
    return null
}
