/*
 * Renders the given text as a section title, passing the caller's modifier through unchanged.
 */
package arcade

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ResultCardContentPreview(
    modifier: Modifier,
    text: String
) {
    SectionTitle(

        modifier = modifier,
        title = text,
    )
}
