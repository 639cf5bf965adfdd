package app.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults

object TabChevronIcon {
    val instance: @Composable () -> Unit = {
        val icon = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
            m0.c_2.a()
        } else {
            m0.d_2.a()
        }
        val iconTint = UiDefaults.colorPaletteProvider.current.iconTint
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(40.dp),
            tint = iconTint
        )
    }
}
