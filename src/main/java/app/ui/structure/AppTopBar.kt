/*
 * Wraps the Material TopAppBar in a Column so an optional divider can sit directly below it.
 * Colours come from the palette's topBarBackground, contentColor and divider roles, and the bar
 * has no elevation shadow.
 */
package app.ui.structure

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider

/**
 * The screens' top bar: [navigationIcon] at the start, [title] centred or after the icon
 * ([centerTitle]), [actions] at the end, and a divider under it when [showDivider].
 */
@Composable
fun AppTopBar(
    centerTitle: Boolean = true,
    showDivider: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    title: @Composable () -> Unit,
) {
    val colors = colorPaletteProvider.current
    Column {
        TopAppBar(
            title = {
                if (centerTitle) {
                    // The full-width Box centres the title across the slot left between the
                    // navigation icon and the actions, not across the whole screen width.
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { title() }
                } else {
                    title()
                }
            },
            navigationIcon = navigationIcon,
            actions = actions,
            backgroundColor = colors.topBarBackground,
            contentColor = colors.contentColor,
            elevation = 0.dp
        )
        // Without the divider, the bar meets the content below with no line, since its elevation
        // is zero.
        if (showDivider) {
            Divider(color = colors.divider)
        }
    }
}
