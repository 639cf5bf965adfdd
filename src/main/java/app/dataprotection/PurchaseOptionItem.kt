/*
 * Renders annotated text as a clickable paragraph in which spans tagged with the given key act as
 * links. On a tap, the character offset is matched against annotations tagged with key. The first
 * match's item is wrapped in OpenPathAction and passed to onItemClick, and taps outside any tagged
 * span are ignored.
 */
package app.dataprotection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import app.ui.action.OpenPathAction
import app.pages.UiDefaults
import app.ui.text.scaledSp

class PurchaseOptionItem(
    private val annotatedText: AnnotatedString,
    private val key: String,
    private val onItemClick: (PendingMessage) -> Unit
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Passing the tap offset as both start and end matches only the annotations whose range
        // covers that character.
        ClickableText(text = annotatedText, modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
            style = UiDefaults.typographyProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.secondaryText,
                fontSize = scaledSp(11),
                textAlign = TextAlign.Start
            ),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = key, start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        onItemClick.invoke(OpenPathAction(annotation.item))
                    }
            })
    }

}
