package ui.render

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.action.OpenPathAction
import app.ui.common.LocalNavigationProvider
import app.ui.structure.HeaderLogo
import app.ui.structure.SearchButton

/**
 * A structure screen's action bar: the back button when [showActionBarButton], else the app's logo,
 * then the [title] and the [actions] at the end.
 */
@Composable
fun HeadButtonsWithLogo(
    showActionBarButton: Boolean,
    onBackClick: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(UiDefaults.colorPaletteProvider.current.topBarBackground)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showActionBarButton) onBackClick() else HeaderLogo()
        Box(modifier = Modifier.weight(1f)) { title() }
        actions()
    }
}

/**
 * The actions of a structure screen's action bar, from its route [data]: the search button when
 * the structure's params set "showSearchButton" (the key the tab screens' toolbars read); it opens
 * the search page.
 */
@Composable
fun ActionBarActions(data: Map<String, Any?>) {
    val params = (data["structure"] as? Map<*, *>)?.get("params") as? Map<*, *>
    if (params?.get("showSearchButton")?.toString()?.toBoolean() == true) {
        val navController = LocalNavigationProvider.current
        SearchButton { message -> (message as? OpenPathAction)?.let { navController?.navigate(it.path) } }
    }
}
