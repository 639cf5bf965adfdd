/*
 * Shows an avatar image, using the given text as the image URL and passing the modifier through.
 */
package arcade

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ResultCardContent(
    modifier: Modifier,
    text: String
) {
    AvatarImage(
        modifier = modifier,
        imageUrl = text
    )
}
