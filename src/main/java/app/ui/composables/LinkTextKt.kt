package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.details.NoOpHandler
import app.pages.UiDefaults
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import ui.render.ThrottledAction

/**
 * Renders each [LinkTextData] that has both a tag and an annotation as a clickable [Text].
 *
 * Clicks are throttled to at most one every 500 ms, shared across all link texts.
 *
 * @param linkTextDataList List of [LinkTextData] to render as clickable text elements.
 * @param modifier Modifier applied to each [Text].
 * @param textColor Color of the link text.
 * @param fontSize Font size of the link text, in sp.
 * @param fontWeight Optional font weight of the link text.
 */
@Composable
fun renderLinkTexts(
    linkTextDataList: List<LinkTextData>,
    modifier: Modifier = Modifier,
    textColor: Color,
    fontSize: Int,
    fontWeight: FontWeight? = null
) {
    linkTextDataList.forEach { item ->
       if (item.tag != null && item.annotation != null) {
           val annotatedText = buildAnnotatedString {
               val tag = item.tag
               val annotation = item.annotation
               if (tag != null && annotation != null) {
                   // The annotation covers only the styled text, and pop() closes it so nothing
                   // appended later carries the tag.
                   pushStringAnnotation(tag = tag, annotation = annotation)
                   withStyle(
                       SpanStyle(
                           color = textColor,
                           fontSize = fontSize.sp,
                           fontWeight = fontWeight,
                           textDecoration = TextDecoration.None
                       )
                   ) {
                       append(item.text)
                   }
                   pop()
               } else {
                   append(item.text)
               }
           }
           // The lambda is rebuilt only when the text or item changes, so recomposing with equal
           // content keeps the same click handler.
           val onClickAction: () -> Unit = remember(annotatedText, item) {
               {
                   val linkClickAction = LinkClickAction(annotatedText, item)
                   // lastClickTime is shared state, so the 500 ms window spans every link. Null
                   // means no click yet, so the first click always runs.
                   if (ThrottledAction.lastClickTime != null) {
                       val now = System.currentTimeMillis()
                       // With a last click at 1000 ms, a click at 1400 ms is dropped and one at
                       // 1500 ms runs.
                       if (now - ThrottledAction.lastClickTime!! >= 500L) {
                           linkClickAction.invoke()
                           // The time is read after the action returns, so the window starts when
                           // the action finishes.
                           ThrottledAction.lastClickTime = System.currentTimeMillis()
                       }
                   } else {
                       linkClickAction.invoke()
                       ThrottledAction.lastClickTime = System.currentTimeMillis()
                   }
               }
           }
           Text(
               text = annotatedText,
               modifier = modifier.clickable(onClick = onClickAction),
               style = UiDefaults.freshStateProvider.current.h1
           )
       }
    }
}

fun parseLinkText(
    textElement: Any,
    tag: Any?,
    onClick: (AnnotatedString.Range<String>) -> Unit
): LinkTextData {
    // Falls back to toString() when textElement is not a JSON string. A JSON number 5 becomes "5".
    val textString = try {
        Json.decodeFromJsonElement<String>(textElement as JsonElement)
    } catch (e: Throwable) {
        textElement.toString()
    }

    // If 'tag' is already a string, keep it; otherwise, decode it from JSON.
    val tagString = when (tag) {
        is String -> tag
        else -> Json.decodeFromJsonElement<String>(tag as JsonElement).toString()
    }

    // The annotation field is left unset, so renderLinkTexts skips this entry unless the
    // constructor gives it a default.
    return LinkTextData(
        text = textString,
        tag = tagString,
        onClick = onClick
    )
}

/**
 * The key becomes the tag of one entry. A null key reaches the JsonElement cast and throws.
 */
fun toLinkTextList(data: Any, key: String?, onClick: (AnnotatedString.Range<String>) -> Unit): ArrayList<LinkTextData> {
    return arrayListOf(
        parseLinkText(
            textElement = data,
            tag = key,
            onClick = onClick
        )
    )
}

/**
 * Keeps only objects whose "key" decodes to "Supported_Languages"; objects missing "key" or
 * "value" are skipped. A non-object element or a non-string key throws.
 */
fun parseSupportedLanguages(array: JsonArray): ArrayList<LinkTextData> {
    // Every returned entry gets this handler, whatever the JSON holds.
    val onClickSafe = NoOpHandler
    val linkTextList = arrayListOf<LinkTextData>()
    array.forEach { item ->
        val itemObject = item.jsonObject
        val textElement = itemObject["value"]
        val tag = itemObject["key"]
        if (tag != null && textElement != null) {
            val decodedTag = Json.decodeFromJsonElement<String>(tag).toString()
            if (decodedTag == "Supported_Languages") {
                linkTextList.add(
                    parseLinkText(textElement, tag, onClickSafe)
                )
            }
        }

    }
    return linkTextList
}

/** [toLinkTextList] of this value; see the function of the same name. */
@JvmName("toLinkTextListOf")
fun Any.toLinkTextList(key: String?, onClick: (AnnotatedString.Range<String>) -> Unit): ArrayList<LinkTextData> =
    toLinkTextList(this, key, onClick)

/** [parseSupportedLanguages] of this array. */
@JvmName("parseSupportedLanguagesOf")
fun JsonArray.parseSupportedLanguages(): ArrayList<LinkTextData> = parseSupportedLanguages(this)
