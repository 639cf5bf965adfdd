/*
 * Renders the body of a modal details sheet from a JSON article record. It can show developer, up
 * to two genres, average rating, download size, age rating and supported languages, each as a
 * label and value row that appears only when its key is present. The record comes from
 * bottomSheetState.getArticleData(), and each row reads one key from it. The close button and the
 * system back gesture, while the sheet is visible, both send SetActiveAction(true) through
 * onAction. Developer and genre values are links that send OpenStructureAction with JSON from
 * buildStructureMap, and a 500 ms throttle on ThrottledAction.lastClickTime is shared by all of
 * these links.
 */
package app.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.articlecard.RatingRow
import app.format.formatAgeRating
import app.format.formatRating as formatAverage
import app.format.formatSize
import app.navigation2.BottomSheetState
import app.ui.action.OpenStructureAction
import app.ui.action.SetActiveAction
import app.ui.composables.parseSupportedLanguages
import app.ui.composables.toLinkTextList
import app.ui.structure.MediaCategory
import app.pages.UiDefaults.colorPaletteProvider as LocalColorConfig
import app.pages.UiDefaults.freshStateProvider as LocalTypographyConfig
import app.pages.PageStructures.buildStructureMap
import ui.render.ThrottledAction
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import ro.orange.games.R

/**
 * Bottom sheet pop up with details on demand.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showDetailsSheet(
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    onAction: ProcessHandler?
) {
    val context = LocalContext.current
    // The record is read through bottomSheetState. When it is null, every ?.get below yields null,
    // so all rows are skipped and only the close button shows on the background.
    val articleData = modalBottomSheetState.let {
        bottomSheetState.getArticleData()
    }
    val isVisible = modalBottomSheetState.isVisible
    // The close button and BackHandler share this lambda, so both close the sheet the same way.
    // When onAction is null, closing does nothing here.
    val close: () -> Unit = {
        onAction?.invoke(SetActiveAction(true))
    }
    // Enabled only while the sheet is visible, so once it is hidden, back presses go to other
    // handlers.
    BackHandler(
        enabled = isVisible,
        onBack = close
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorConfig.current.background)
    ) {
        IconButton(
            onClick = close,
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
        // Rows stack in this centered column. Each row carries its own 45 dp top padding, so a
        // skipped row leaves no gap.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    start = 8.dp,
                    end = 8.dp
                )
        ) {
            val developerName = articleData?.get("developerName")
            if (developerName != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Decoding throws if developerName is not a JSON string primitive, for example
                    // an object or array, and that exception fails composition of the sheet.
                    val value = kotlinx.serialization.json.Json.decodeFromJsonElement<String>(developerName)
                    // The name is passed as both arguments. The returned pair is built on each
                    // composition and captured by the click lambda below.
                    val (gson, map) = buildStructureMap(value, value, MediaCategory.PUBLISHER)
                    Text(
                        text = stringResource(R.string.developer),
                        style = LocalTypographyConfig.current.h5.copy(color = LocalColorConfig.current.textPrimary)
                    )
                    // Clicks are throttled by a timestamp shared with the genre links. With
                    // lastClickTime at 1000 ms, a click at 1300 ms gives 300 < 500 and is dropped,
                    // while a click at 1600 ms goes through.
                    val links = developerName.toLinkTextList("developerName") {
                        // Ignore a click that follows the previous one within 500 ms
                        if (ThrottledAction.lastClickTime != null &&
                            System.currentTimeMillis() - ThrottledAction.lastClickTime!! < 500L
                        ) {
                            // A dropped click does not refresh lastClickTime, so the 500 ms window
                            // counts from the last accepted click.
                            return@toLinkTextList
                        }
                        if (onAction != null) {
                            // The map is serialized only when a click passes the throttle, not
                            // during composition.
                            val json = gson.toJson(map)
                            onAction(OpenStructureAction(json))
                        }
                        // The timestamp is recorded even when onAction is null, so the throttle
                        // still applies to later clicks.
                        ThrottledAction.lastClickTime = System.currentTimeMillis()
                    }
                    // Draws the developer links in the primary text color at size 14 with normal
                    // weight, to the right of the label.
                    app.ui.composables.renderLinkTexts(
                        links,
                        Modifier,
                        LocalColorConfig.current.textPrimary,
                        14,
                        FontWeight.Normal
                    )
                }
            }
            val genres = articleData?.get("genres")
            if (genres != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        stringResource(R.string.genre),
                        color = LocalColorConfig.current.textPrimary,
                        fontSize = 14.sp
                    )
                    Row {
                        // jsonArray throws if genres is not a JSON array.
                        val genreArray = genres.jsonArray
                        // Only the first two genres are shown and any further ones are dropped. An
                        // empty array leaves the label alone in the row.
                        genreArray.take(2).forEach { genre ->
                            val localizedName = runCatching { kotlinx.serialization.json.Json.decodeFromJsonElement<String>(
                                genre.jsonObject["localizedName"]!!) }.getOrDefault("")
                            // A missing key makes !! throw inside runCatching, and a non-string
                            // value fails decoding. Either way the name falls back to an empty
                            // string, for both this value and localizedName.
                            val genreName = runCatching { kotlinx.serialization.json.Json.decodeFromJsonElement<String>(
                                genre.jsonObject["name"]!!) }.getOrDefault("")
                            // This runs before the check on the next line, so the pair is also
                            // built for a genre that renders nothing.
                            val (gson, map) = buildStructureMap(localizedName, genreName, MediaCategory.GENRE)
                            // A genre without localizedName renders no link, and return@forEach
                            // moves on to the next genre.
                            val localizedNameElement = genre.jsonObject["localizedName"] ?: return@forEach
                            // Uses the same 500 ms throttle as the developer link and shares its
                            // timestamp. A developer click 300 ms earlier therefore also blocks
                            // this click.
                            val links = localizedNameElement.toLinkTextList("genre") {
                                // Ignore a click that follows the previous one within 500 ms
                                if (ThrottledAction.lastClickTime != null &&
                                    System.currentTimeMillis() - ThrottledAction.lastClickTime!! < 500L
                                ) {
                                    return@toLinkTextList
                                }
                                if (onAction != null) {
                                    val json = gson.toJson(map)
                                    onAction(OpenStructureAction(json))
                                }
                                ThrottledAction.lastClickTime = System.currentTimeMillis()
                            }

                            // The 10 dp start padding separates the genres, which sit side by side
                            // in the inner Row.
                            app.ui.composables.renderLinkTexts(
                                links,
                                Modifier.padding(start = 10.dp),
                                LocalColorConfig.current.textPrimary,
                                14,
                                FontWeight.Normal
                            )
                        }
                    }
                }
            }
            val rating = articleData?.get("userRating")
            if (rating != null) {
                // The row is emitted whenever userRating exists. If ratingAverage is absent, the
                // row stays empty but still adds its 45 dp top padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // jsonObject throws if userRating is not a JSON object.
                    val ratingAverage = rating.jsonObject["ratingAverage"]
                    if (ratingAverage != null) {
                        Text(
                            stringResource(R.string.rating),
                            color = LocalColorConfig.current.textPrimary,
                            fontSize = 14.sp
                        )
                        // Decoding throws if ratingAverage is not numeric. formatAverage turns the
                        // Double into the text passed to RatingRow.
                        val ratingValue =
                            kotlinx.serialization.json.Json.decodeFromJsonElement<Double>(ratingAverage)
                        val ratingFormatted = formatAverage(ratingValue)
                        RatingRow(
                            Modifier.padding(start = 2.dp),
                            ratingFormatted,
                            LocalColorConfig.current.accent,
                            14.dp,
                            textColor = LocalColorConfig.current.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
            val item = articleData?.get("item")
            if (item != null) {
                // Unlike the rating row, the size row is emitted only when binarySize exists.
                val binarySize = item.jsonObject["binarySize"]
                if (binarySize != null) {
                    // The value is decoded as a Long, so a fractional or non-numeric value throws
                    // before formatSize is reached.
                    val size = formatSize(
                        kotlinx.serialization.json.Json.decodeFromJsonElement<Long>(binarySize)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 45.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            stringResource(R.string.size),
                            color = LocalColorConfig.current.textPrimary,
                            fontSize = 14.sp
                        )
                        Text(
                            size,
                            color = LocalColorConfig.current.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
            val rating2 = articleData?.get("contentRating")
            if (rating2 != null) {
                // contentRating must decode as an Int, and formatAgeRating produces the displayed
                // text from it.
                val ratingTitle = formatAgeRating(
                    kotlinx.serialization.json.Json.decodeFromJsonElement<Int>(rating2)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 45.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The label is centered vertically so it lines up with the value text on the
                    // right.
                    Text(
                        stringResource(R.string.age),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = LocalColorConfig.current.textPrimary,
                        fontSize = 14.sp
                    )
                    Text(
                        ratingTitle,
                        color = LocalColorConfig.current.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            val attributes = articleData?.get("attributes")
            if (attributes != null) {
                // jsonArray throws if attributes is not an array. An empty array skips the row
                // without parsing.
                val attributesArray = attributes.jsonArray
                if (attributesArray.isNotEmpty()) {
                    val languages = attributesArray.parseSupportedLanguages()
                    // The row appears only when parsing yields at least one language.
                    if (languages.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 45.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                stringResource(R.string.profileLanguages),
                                color = LocalColorConfig.current.textPrimary,
                                fontSize = 14.sp
                            )
                            Row {
                                // toSet drops repeated texts and keeps first-seen order, and the
                                // result is joined without spaces. For example, English, Romanian,
                                // English becomes "English,Romanian".
                                val langText = languages.map { it.text }.toSet().joinToString(",")
                                // Uses the h2 style with its size overridden to 14 sp, so it
                                // matches the other values.
                                Text(
                                    langText,
                                    modifier = Modifier.padding(start = 14.dp),
                                    style = LocalTypographyConfig.current.h2.copy(
                                        color = LocalColorConfig.current.textPrimary,
                                        fontSize = 14.sp
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
