package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults

/**
 * One row of the tab tree: the chevron when [hasIcon], then the title, accented when [selected].
 * A tap reports the opposite of [selected] to [onExpandToggle].
 */
@Composable
fun TabListItem(
    selected: Boolean,
    title: String,
    hasIcon: Boolean,
    onExpandToggle: (Boolean) -> Unit
) {
    val palette = UiDefaults.colorPaletteProvider.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onExpandToggle(!selected) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (hasIcon) TabChevronIcon.instance()
        Text(text = title, color = if (selected) palette.accent else palette.textPrimary)
    }
}

/** The line between two rows of the tab tree. */
@Composable
fun TabsSeparator() {
    Divider(color = UiDefaults.colorPaletteProvider.current.divider)
}
