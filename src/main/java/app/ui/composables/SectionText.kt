/*
 * Renders text parts of a UI structure: a label that is plain or clickable, a two-part header row
 * whose title and subtitle can each be clickable, and a stacked heading. Both header renderers
 * read title and subTitle from the structure's data and show an empty string when either read
 * fails. The clickable header also reads per-part clickability flags from customProperties. A
 * click on a clickable label builds a SendEmailAction from the label's text and runs it, unless
 * the last accepted click was under 500 ms ago. That timestamp lives on ClickThrottle rather than
 * on each label, so an accepted click on any label here holds back clicks on every other.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as Action
import app.pages.UiDefaults
import app.ui.theme.AppTheme
import ui.render.ThrottledAction as ClickThrottle

object SectionText {
@Composable  fun renderLabel(
    clickable: Boolean = false,
    enabled: Boolean? = false,
    text: String = "",
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(color = UiDefaults.colorPaletteProvider.current.labelColor)
) {
    // The context is captured during composition because LocalContext can only be read from
    // composable code, not from inside the onClick lambda.
    val context = LocalContext.current
    if (clickable) {
        ClickableText(
            text = AnnotatedString(text),
            style = style,
            onClick = {
                val action = SendEmailAction(context, text)
                // Ignore clicks that come within 500 ms of the previous one
                if (ClickThrottle.lastClickTime != null) {
                    // Example: last accepted click at 10000 ms and a new click at 10300 ms gives
                    // 300, below 500, so the click is dropped and the timestamp is kept; the
                    // window always counts from the last accepted click.
                    if (System.currentTimeMillis() - ClickThrottle.lastClickTime!! >= 500L) {
                        action.invoke()
                        // The timestamp is taken after the action runs, so a slow action pushes
                        // the start of the next 500 ms window later.
                        ClickThrottle.lastClickTime = System.currentTimeMillis()
                    }
                } else {
                    // With no earlier timestamp, the first click always runs.
                    action.invoke()
                    ClickThrottle.lastClickTime = System.currentTimeMillis()
                }
            },
        )
    } else {
        // A non-clickable label gets the same style but no click handling.
        Text(text = text, style = style)
    }
}


/**
 * Lays title and subtitle side by side, 3 dp apart; the subtitle is underlined in the palette's
 * subtitle color, while the title keeps the default label color.
 */
@Composable fun renderClickableHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onAction: ((Action) -> Unit)? = null,
) {
        // A missing customProperties, a value that is not an object, or a missing or non-boolean
        // flag all throw, and each case falls back to not clickable.
        val isTitleClickable = try {
            structure.data.get("customProperties").asJsonObject.get("isTitleClickable").asBoolean
        } catch (e: Throwable) {
            false
        }
        val isDescriptionClickable = try {
            structure.data.get("customProperties").asJsonObject.get("isDescriptionClickable").asBoolean
        } catch (e: Throwable) {
            false
        }
        // A null from get stays null through the safe call, and any exception also gives null, so
        // the label then shows an empty string.
        val title: String? = try {
            structure.data.get("title")?.asString
        } catch (e: Throwable) {
            null
        }
        val subTitle: String? = try {
            structure.data.get("subTitle")?.asString
        } catch (e: Throwable) {
            null
        }

        Row {
            renderLabel(
                clickable = isTitleClickable,
                text = title.orEmpty(),
            )
            Spacer(Modifier.width(3.dp))
            renderLabel(
                clickable = isDescriptionClickable,
                text = subTitle.orEmpty(),
                style = TextStyle(
                    color = UiDefaults.colorPaletteProvider.current.subtitleColor,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
}
/**
 * Renders heading section
 */
@Composable
fun renderHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onAction: ((Action) -> Unit)? = null,
) {
    // Same fallback as the clickable header: a failed read becomes null and then an empty string.
    val title: String? = try { structure.data.get("title")?.asString } catch (e: Throwable) { null }
    val subTitle: String? = try { structure.data.get("subTitle")?.asString } catch (e: Throwable) { null }

    // The title uses theme h1 and the subtitle h4, both in the theme text color, 8 dp apart.
    Column {
        Text(
            title.orEmpty(),
            style = AppTheme.typography.h1.copy(
                color = AppTheme.colors.textColor
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            subTitle.orEmpty(),
            style = AppTheme.typography.h4.copy(
                color = AppTheme.colors.textColor
            ),
        )

    }
}
}
