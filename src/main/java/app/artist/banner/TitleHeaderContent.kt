package app.artist.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TitleHeaderContent(
    title: String,
    modifier: Modifier = Modifier
) {
    // Arguments are positional here, and the title comes before the modifier.
    LabelText(
        title,
        modifier
    )
}
