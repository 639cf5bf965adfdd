/*
 * Renders one help structure entry as a full-width tab button 70dp high. The button shows the
 * entry's title and an arrow that points in the reading direction. Both the title and the target
 * path come from the structure's JSON data. When either is missing, an empty string is used
 * instead. Clicking the button sends an OpenPathAction with that path to the optional onClick
 * callback.
 */
package help2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.action.OpenPathAction
import messages.PendingMessage
import app.ui.composables.TabButton
import app.ui.theme.AppTheme.colors as AppColors
import app.pages.UiDefaults.freshStateProvider as LocalFreshStateProvider
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun StructureItem(
    structure: UIStructure,
    modifier: Modifier = Modifier.Companion,
    key: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    // If the "title" key is absent or its value is not a string, the exception is caught and the
    // title becomes "".
    val title = runCatching {
        structure.data["title"].asString
    }.getOrDefault("")
    // For example, {"customProperties":{"path":"faq"}} gives "faq". A missing entry gives "", and
    // a click then sends OpenPathAction("").
    val path = runCatching {
        structure.data["customProperties"]!!.asJsonObject["path"].asString
    }.getOrDefault("")
    // With onClick null, the button still shows the click but does nothing.
    TabButton(
        modifier = modifier
            .fillMaxWidth()
            .height(70.dp),
        color = AppColors.tabBackground,
        onClick = {
            onClick?.invoke(
                OpenPathAction(path)
            )

        }
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Takes the h2 style from the provider and replaces its text colour with the tab
            // content colour.
            val textStyle = LocalFreshStateProvider.current.h2.copy(
                AppColors.tabContent
            )
            // This is the only weighted child in the row, so the text takes all the width left
            // over by the fixed 25dp arrow.
            Text(
                modifier = Modifier.Companion.weight(9f),
                text = title,
                style = textStyle
            )


            val layoutDirection = LocalLayoutDirection.current
            // The arrow icon depends on the layout direction
            val arrowIcon =
                if (layoutDirection == LayoutDirection.Ltr) Icons.Filled.KeyboardArrowRight else Icons.Filled.KeyboardArrowLeft
            Icon(
                modifier = Modifier.Companion.size(25.dp),
                imageVector = arrowIcon,
                contentDescription = "",
                tint = AppColors.tabContent,
            )
        }
    }
}
