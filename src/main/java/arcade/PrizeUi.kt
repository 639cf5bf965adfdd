/*
 * Lays out three prizes in a centered row, with a larger middle slot between two smaller side
 * slots. prizeSection derives every slot size from 80% of the screen width. It reads each
 * substructure's imageUrl and title into a Prize whose image URL is built for that slot's size.
 * prizeItem then stacks each image over a one-line title. Read failures become blank Prize values,
 * so all three slots are always drawn.
 */
package arcade

import androidx.activity.y_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.components.RemoteImage
import app.util.AppUtils
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

object PrizeUi {
@Composable
internal fun prizeItem(modifier: Modifier, height: Float, prize: Prize) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        RemoteImage(modifier = Modifier.fillMaxWidth().height(height.dp),
            url = prize.imageUrl,
            placeholder = painterResource(R.drawable.ic_games_placeholder),
            error = painterResource(R.drawable.ic_games_placeholder),
            contentScale = ContentScale.FillBounds)

        // A null title becomes an empty string before the override lookup, and long titles are cut
        // to one line with an ellipsis.
        Text(text = AppUtils.resolveStringOverride(prize.title ?: ""),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = UiDefaults.typography.subtitle1.copy(color = UiDefaults.colorPalette.prizeTitleColor))
    }
}

@Composable
internal fun prizeSection(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null,
                 onAction: ((PendingMessage) -> Unit)? = null) {
    val screenWidth: Int = LocalConfiguration.current.screenWidthDp
    // Every size scales with this width; at 360 dp the container is 288, the middle slot 103.68 by
    // about 106.79 and each side slot 74.88 by about 60.65.
    val containerWidth: Double = screenWidth.toDouble() * 0.8

    val offeringBoxWidthFactor: Double = 0.36
    val offeringBoxWidth: Double = containerWidth * offeringBoxWidthFactor
    val offeringBoxHeight: Double = offeringBoxWidth * 1.03
    val offeringBoxWidthFactorSide: Double = 0.26
    val offeringBoxWidthSide: Double = containerWidth * offeringBoxWidthFactorSide
    val offeringBoxHeightSide: Double = 0.81 * offeringBoxWidthSide
    val list: MutableList<Prize> = ArrayList()

    var prizes: List<Prize>?
    try {
        // The prize at index 1 sits in the middle and is drawn larger than the side ones
        for ((index, substructure) in structure.substructures.withIndex()) {
            try {
                // Pixel sizes are truncated by toInt, so the 360 dp example requests 103 by 106
                // for the middle and 74 by 60 for each side.
                list.add(Prize(y_2.buildImageUrl(substructure.data["imageUrl"].getAsString(),
                    if (index == 1) offeringBoxWidth.toInt() else offeringBoxWidthSide.toInt(),
                    if (index == 1) offeringBoxHeight.toInt() else offeringBoxHeightSide.toInt(),
                    null, "png", 0), substructure.data["title"].getAsString()))
            } catch (e: Throwable) {
                // A substructure that cannot be read keeps its slot as a blank Prize.
                list.add(Prize())
            }
        }
        prizes = listOf(*list.toTypedArray())
    } catch (e: Throwable) {
        // If walking the substructures fails, all three slots fall back to blank Prize values
        // below.
        prizes = null
    }

    Box(modifier = modifier.fillMaxWidth().padding(vertical = 34.dp), contentAlignment = Alignment.Center) {
        // At 360 dp the three slots plus two 10 dp gaps take about 273 of the 288 dp and are
        // centered in the rest.
        Row(modifier = Modifier.width(containerWidth.toFloat().dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically) {
            // Slots read fixed indices 0, 1 and 2: a missing entry shows a blank Prize, and any
            // substructure past the third is built but never shown.
            prizeItem(Modifier.width(offeringBoxWidthSide.toFloat().dp),
                offeringBoxHeightSide.toFloat(),
                (prizes?.getOrNull(0) ?: Prize()))
            prizeItem(Modifier.width(offeringBoxWidth.toFloat().dp),
                offeringBoxHeight.toFloat(),
                (prizes?.getOrNull(1) ?: Prize()))
            prizeItem(Modifier.width(offeringBoxWidthSide.toFloat().dp),
                offeringBoxHeightSide.toFloat(),
                (prizes?.getOrNull(2) ?: Prize()))
        }
    }
}
}
