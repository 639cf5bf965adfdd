package app.playlist.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography

/** A playlist's title line in body type, cut to one line. */
@Composable
fun Body(text: String) {
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalAppTypography.current.body1.copy(color = LocalAppColors.current.textPrimary)
    )
}

/** A playlist's secondary line (owner, track count) in caption type, at most two lines. */
@Composable
fun Caption(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = LocalAppTypography.current.caption.copy(color = LocalAppColors.current.textSecondary)
    )
}

/** A playlist card's title, [defaultTopPadding] dp below the cover, in the cards' title style. */
@Composable
fun CardTitle(text: String, defaultTopPadding: Float) {
    app.artist.banner.CardTitle(Modifier.padding(top = defaultTopPadding.dp), text)
}
