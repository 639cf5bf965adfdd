/*
 * Renders an accent-coloured icon button followed by a single-line label, exposed as a composable
 * lambda that takes the label text. The lambda only forwards the text to a private object whose
 * invoke operator builds the row. Both the icon tint and the label colour come from the accent
 * entry of the colour palette composition local. The label's font weight is read from an integer
 * resource and applied to a copy of the h4 style.
 */
package app.artist.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.structure.ActionButton
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.text.fontWeightOf
import androidx.compose.ui.res.integerResource as intResource
import ro.orange.games.R

object ComposeSingletons {

    /** More button icon followed by the given label on a single line. */
    val moreButtonContent: @Composable (String) -> Unit = @Composable { text ->
        MoreButtonContent(text)
    }

    /**
     * The invoke operator lets the lambda above call this object like a function,
     * MoreButtonContent(text), while keeping the object out of view outside this singleton.
     */
    private object MoreButtonContent {
        @Composable
        operator fun invoke(text: String) {
            // Spaces the icon and label 4 dp apart and centres them vertically, so a label shorter
            // or taller than the icon stays aligned with it.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The layoutId tag lets a parent layout that measures children by id pick out the
                // button from the text.
                ActionButton(
                    modifier = Modifier.layoutId("moreButton"),
                    icon = painterResource(id = R.drawable.ic_play_small),
                    contentDescription = "More button",
                    tint = LocalAppColors.current.accent,
                    onClick = {}
                )

                // A label longer than the row is cut to one line ending in an ellipsis rather than
                // wrapping under the icon.
                Text(
                    text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.h4.copy(
                        color = LocalAppColors.current.accent,
                        fontWeight = fontWeightOf(intResource(R.integer.ctaBold))
                    )
                )
            }
        }
    }

}
