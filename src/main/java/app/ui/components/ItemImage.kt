package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * A card's cover image, cropped to [modifier]'s bounds, with [overlay] and [content] drawn above
 * it (a favourite button, for instance). [placeholder] shows while loading, [error] when loading
 * fails and [fallback] when there is no url.
 */
@Composable
fun ItemImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    fallback: Painter? = error,
    overlay: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier) {
        RemoteImage(
            modifier = Modifier.fillMaxSize(),
            url = imageUrl,
            placeholder = placeholder,
            error = if (imageUrl.isNullOrEmpty()) fallback else error,
        )
        overlay?.invoke(this)
        content()
    }
}
