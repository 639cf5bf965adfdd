package app.artist.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TitleHeaderContent(
    title: String,
    modifier: Modifier = Modifier
) {
    // Arguments are positional here, and the modifier comes before the title.
    LabelText(
        modifier,
        title
    )
}
