package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.util.resolveStringOverride
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * A card that explains a procedure: the structure's title, then one numbered row per
 * substructure with that step's title and, below it, its subTitle.
 */
@Composable
fun StepsCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp)
            .background(colors.cardBackground, RoundedCornerShape(8.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        UiStructureProperties.getTitle(structure)?.let {
            Text(text = it.resolveStringOverride(), style = typography.h2.copy(color = colors.textPrimary))
        }
        structure.substructures.forEachIndexed { index, step ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Steps are numbered from 1 in the order the server lists them.
                Box(
                    modifier = Modifier.size(28.dp).background(colors.ctaBackground, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "${index + 1}", style = typography.h4.copy(color = colors.ctaContent))
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    UiStructureProperties.getTitle(step)?.let {
                        Text(text = it.resolveStringOverride(), style = typography.h4.copy(color = colors.textPrimary))
                    }
                    UiStructureProperties.getSubTitle(step)?.let {
                        Text(text = it.resolveStringOverride(), style = typography.body1.copy(color = colors.textSecondary))
                    }
                }
            }
        }
    }
}
