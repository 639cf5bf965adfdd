/*
 * Shows the empty-result screen: an image, a title taken from a string resource with its "{query}"
 * placeholder replaced by the query, and a description underneath. The query part of the title is
 * set in bold. Both texts use one alignment taken from the placeholder provider's contentAlign.
 */
package searchsuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.pages.UiDefaults.placeholderProvider as LocalPlaceholderProvider
import ro.orange.games.R
import app.ui.theme.body
import app.ui.theme.title

@Composable
fun NoMatchesContent(query: String) {
    val config = LocalPlaceholderProvider.current

    // isLeft is true only when a provider value exists and its contentAlign is "center"; a null
    // provider gives false and the texts align to the start.
    val isLeft = config?.contentAlign == "center"
    val textAlign = when (isLeft) {
        true -> TextAlign.Center
        false -> TextAlign.Start
    }

    val rawText = stringResource(R.string.searchNoMatchesFoundTitle)
    val placeholder = "{query}"

    // The index is taken in the raw text before replacement, so it is where the query begins in
    // the final text. With "No match for {query}" and query "cat", startIndex is 13 and the bold
    // span covers 13 to 16. Only the first occurrence is styled, though replace substitutes every
    // one.
    val startIndex = rawText.indexOf(placeholder)
    val noMatchesFoundTitle = buildAnnotatedString {
        append(rawText.replace(placeholder, query))
        addStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold),
            start = startIndex,
            end = startIndex + query.length
        )
    }

    val noMatchesFoundDescription = stringResource(R.string.searchNoMatchesFoundDescription)
    // The column fills the screen and centers the image and texts both ways, so they sit
    // mid-screen.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_search_suggestions),
            contentDescription = "No search suggestions",
            contentScale = ContentScale.Fit,
        )

        // The title has 24dp above it and the description has 14dp, both with 36dp side margins.
        Text(
            text = noMatchesFoundTitle,
            modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 24.dp, end = 36.dp),
            style = appTypography().title.copy(color = appColors().primaryText, textAlign = textAlign)
        )

        Text(
            text = noMatchesFoundDescription,
            modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 14.dp, end = 36.dp),
            style = appTypography().body.copy(color = appColors().secondaryText, textAlign = textAlign)
        )
    }
}
