package richtext

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow

/** [text] read as HTML (bold, italics, links and line breaks kept) and drawn in [style]. */
@Composable
fun htmlText(modifier: Modifier = Modifier, text: String, style: TextStyle, maxLines: Int = Int.MAX_VALUE) {
    val annotated = remember(text) { AnnotatedString.fromHtml(text) }
    Text(text = annotated, modifier = modifier, style = style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}
