/*
 * Renders a UIStructure as a Material tab. The palette and text style come from composition
 * locals, and the modifier and enabled property come from the structure. An optional title comes
 * from its data. The enabled parameter acts as the tab's selected state, while the structure's own
 * "enabled" property decides whether the tab accepts clicks.
 */
package app.ui.structure

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.pages.UiStructureProperties
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPaletteProvider
import app.pages.UiDefaults.freshStateProvider as LocalFreshStateProvider
import json.layout.toModifier as applyStyle
import evtetra.artifact.rendering.ui.model.UIStructure
import app.util.AppUtils.resolveStringOverride

@Composable
fun renderStructure(
    structure: UIStructure,
    enabled: Boolean,
    onClick: () -> Unit
) {

    val colorProvider = LocalColorPaletteProvider.current
    val freshStateProvider = LocalFreshStateProvider.current
    // If the custom properties or their "enabled" entry are absent, the tab stays clickable.
    val isEnabled =
        (UiStructureProperties.getCustomProperties(structure)?.get("enabled")
            ?.asBoolean) ?: true
    // The title colour is selectedTabText when the tab is selected and unselectedTabText
    // otherwise.
    val error = if (enabled) colorProvider.selectedTabText else colorProvider.unselectedTabText

    val itemCloseModifiers = Modifier.applyStyle(UiStructureProperties.getModifier(structure))
    // If the data has no "title" string, text stays null and the tab shows no label.
    val contentInner: (@Composable () -> Unit)? = structure.data.get("title")?.asString?.let {
        {

            // These explicit colour, size, weight and family arguments take precedence over the
            // matching values in the h1 style.
            Text(
                text = resolveStringOverride(it),
                color = error,
                fontSize = 16.sp,
                fontWeight = if (enabled) FontWeight.Bold else FontWeight.Normal,
                fontFamily = FontFamily.Default,
                style = freshStateProvider.h1
            )

        }

    }

    // The first positional argument is Tab's selected flag. The transparent selectedContentColor
    // does not hide the title, because Text sets its own colour.
    Tab(
        enabled,
        onClick = onClick,
        modifier = itemCloseModifiers,
        enabled = isEnabled,
        text = contentInner,
        selectedContentColor = Color.Transparent
    )

}

/** The tab of [structure], drawn as selected when [isSelected]. */
@Composable
fun StructureItem(structure: UIStructure, isSelected: Boolean, onClick: () -> Unit) =
    renderStructure(structure, isSelected, onClick)
