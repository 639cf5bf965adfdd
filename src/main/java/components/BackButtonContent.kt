package components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pages.UiDefaults

/**
 * Button content: the label, then an arrow pointing in the reading direction.
 */
@Composable
fun BackButtonContent(label: String) {
    val modifier = Modifier.padding(end = 10.dp)
    val textStyles = UiDefaults.freshStateProvider.current
    val textStyle = textStyles.h4
    val colors = UiDefaults.colorPaletteProvider.current
    val style = textStyle.copy(color = colors.buttonText, lineHeight = 16.sp)
    Text(label, modifier, style = style)
    // ic_arrow_right is used only when the layout direction is Ltr; any other value picks
    // ic_back.
    val iconRes = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
        ro.orange.games.R.drawable.ic_arrow_right
    } else {
        ro.orange.games.R.drawable.ic_back
    }
    val painter = painterResource(iconRes)
    // The same theme colour is read again so the icon tint matches the label colour, since
    // both use buttonText.
    val iconColors = UiDefaults.colorPaletteProvider.current
    Icon(painter, null, tint = iconColors.buttonText)
}
