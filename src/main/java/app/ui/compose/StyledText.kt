package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import app.pages.UiDefaults
import app.ui.text.StyledTextViewFactory
import app.ui.text.TextLinkHandler
import app.ui.text.TextViewUpdater
import coil.ImageLoader
import io.noties.markwon.Markwon
import io.noties.markwon.image.coil.CoilImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * Markdown text in a TextView: StyledTextViewFactory builds the view, TextViewUpdater sets the
 * text through Markwon, whose images load with the given loader, whose bare links follow the
 * linkify mask and whose link taps go to onHandleLinkClick. A text with its own onClick takes no
 * link taps.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    letterSpacing: TextUnit,
    textAlign: TextAlign?,
    lineHeight: TextUnit,
    maxLines: Int,
    softWrap: Boolean,
    fontFamily: Int?,
    style: TextStyle,
    id: Int?,
    onClick: (() -> Unit)?,
    selectable: Boolean,
    imageLoader: ImageLoader,
    linkifyMask: Int,
    onHandleLinkClick: ((String) -> Unit)?,
    onLayout: ((Int) -> Unit)?
) {
    val context = LocalContext.current
    val markwon = remember(imageLoader, linkifyMask, onHandleLinkClick) {
        Markwon.builder(context)
            .usePlugin(CoilImagesPlugin.create(context, imageLoader))
            .usePlugin(LinkifyPlugin.create(linkifyMask))
            .usePlugin(TextLinkHandler(onHandleLinkClick))
            .build()
    }
    val defaultColor = UiDefaults.colorPaletteProvider.current.defaultTextColor
    AndroidView(
        factory = StyledTextViewFactory(
            color, Color.Unspecified, defaultColor, fontSize, textAlign, lineHeight, maxLines,
            selectable, fontFamily, style, id, onClick
        ),
        modifier = modifier,
        update = TextViewUpdater(markwon, text, onClick != null, onLayout, maxLines)
    )
}
