package app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * A card's cover loaded from [model] (its address) with [overlay] drawn over it, such as the
 * favourite or play button; see ItemImage.
 */
@Composable
fun ImageWithOverlay(
    modifier: Modifier = Modifier,
    model: String?,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    overlay: @Composable BoxScope.() -> Unit = {},
) = ItemImage(modifier = modifier, imageUrl = model, placeholder = placeholder, error = error, overlay = overlay)
