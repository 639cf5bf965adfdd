package app.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography

/**
 * The title of a hero banner (track, album, audiobook): bold, at most two lines, with an optional
 * slot after it. A missing title leaves the row empty.
 */
@Composable
fun HeroTitle(text: String?, modifier: Modifier = Modifier, trailing: @Composable () -> Unit = {}) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = text ?: "",
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalAppTypography.current.h5.copy(
                color = LocalAppColors.current.titleText,
                fontWeight = FontWeight.Bold
            )
        )
        trailing()
    }
}
