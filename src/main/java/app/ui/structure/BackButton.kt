/*
 * Draws a 24 dp back arrow that mirrors with the layout direction, is tinted with the theme's
 * content colour, and forwards taps to onClick. A remembered flag records whether a tap has
 * already gone through, so the click handler can check it later.
 */
package app.ui.structure

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.icons.ltrBackIcon
import app.icons.rtlBackIcon
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors

@Composable
fun backButton(
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    val appTheme = LocalAppColors.current
    // The flag survives recomposition, so a first tap stays recorded for as long as the button
    // stays in composition.
    val hasClickedState = remember { mutableStateOf(false) }

    val buttonSize = Modifier.size(24.dp)
    // Ltr uses the left-pointing icon. Every other direction (Rtl) falls into the else branch.
    val backIcon = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
        ltrBackIcon()
    } else {
        rtlBackIcon()
    }

    ActionButton(
        modifier = buttonSize,
        icon = backIcon,
        iconModifier = buttonSize,
        contentDescription = "Back",
        tint = appTheme.contentColor,
        onClick = remember(enabled, onClick) {
            {
                // After the first click, further clicks only pass through when enabled is false
                if (!hasClickedState.value || !enabled) {
                    onClick()
                    // The flag is set only after onClick returns, so an exception inside onClick
                    // leaves it false.
                    hasClickedState.value = true
                }
            }
        }
    )
}
