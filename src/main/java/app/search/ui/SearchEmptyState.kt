/*
 * Draws the empty state for recent searches: a tinted illustration, a title and a description, all
 * taken from resources and centered in the available space. Text alignment comes from the
 * placeholder that UiDefaults provides. Colors and typography come from the SerializationUtils
 * local accessors, so the screen follows whatever theme the composition provides.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import app.ui.theme.SerializationUtils
import ro.orange.games.R

object SearchEmptyState {

    @Composable
    fun showContent() {
        val placeholder = UiDefaults.placeholderProvider.current
        // Only the exact string "center" gives centered text. A null placeholder, a null
        // contentAlign, or any other value such as "Center" falls back to Start, because the
        // comparison is case-sensitive.
        val alignment = if (placeholder?.contentAlign == "center") {
            TextAlign.Center
        } else {
            TextAlign.Start
        }

        // fillMaxSize together with Arrangement.Center keeps the group in the middle of the
        // screen. The 16 dp side padding keeps the text off the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter =  painterResource(id = R.drawable.ic_no_search_items),
                contentDescription = "No search suggestions",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(SerializationUtils.getLocalColors().iconTint)
            )

            // Both texts fill the width, so textAlign decides where each line sits; a text that
            // only wrapped its content would be centered by the Column whatever the alignment.
            Text(
                text = stringResource(R.string.searchRecentEmptyTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                style = SerializationUtils.getLocalTypography().h2.copy(color = SerializationUtils.getLocalColors().textPrimary, textAlign = alignment)
            )
            Text(
                text = stringResource(R.string.searchRecentEmptyDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .fillMaxWidth(),
                style = SerializationUtils.getLocalTypography().caption.copy(color = SerializationUtils.getLocalColors().textSecondary, textAlign = alignment)
            )
        }
    }
}
